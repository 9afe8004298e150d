/*
 * Looks up `FindPwdActivity`'s toolbar, two input boxes and next button in the view tree and
 * routes next-button clicks to `onViewClicked`; `unbind` clears them again.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NormalInputBox;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * Keeps the next button so `unbind` can remove its click listener.
   */
  private View view7f08004b;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", NormalInputBox.class);
    target.varicode = Utils.findRequiredViewAsType(source, R.id.varicode, "field 'varicode'", NormalInputBox.class);
    // Throws if the view is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f08004b = view;
    // A debouncing listener drops rapid repeat clicks, so one burst of taps sends a single verify
    // or reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.account = null;
    target.varicode = null;
    target.btnNext = null;

    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
  }
}
