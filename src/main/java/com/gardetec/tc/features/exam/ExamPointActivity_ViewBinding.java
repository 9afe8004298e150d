/*
 * Binds ExamPointActivity's toolbar, list, empty layout and choose view from a layout and routes
 * clicks on choose to its onClick; unbind clears all of them again.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class ExamPointActivity_ViewBinding implements Unbinder {
  private ExamPointActivity target;

  /**
   * Held so unbind can remove the listener from the choose view, which is also stored in
   * target.choose.
   */
  private View view2131230818;

  @UiThread
  public ExamPointActivity_ViewBinding(ExamPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPointActivity_ViewBinding(final ExamPointActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.lvPoint = Utils.findRequiredViewAsType(source, R.id.lv_point, "field 'lvPoint'", ListView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", EmptyRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'onClick'");
    target.choose = view;
    view2131230818 = view;
    // Passes the clicked view so onClick can switch on its id; the debouncing listener drops
    // repeat clicks that come too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPointActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvPoint = null;
    target.emptyRl = null;
    target.choose = null;

    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
