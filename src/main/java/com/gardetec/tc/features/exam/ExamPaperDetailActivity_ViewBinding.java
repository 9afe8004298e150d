/*
 * Wires ExamPaperDetailActivity's ButterKnife-annotated fields and its start button to the views
 * of a layout, and undoes that wiring in unbind. The one-argument constructor searches the
 * window's decor view, so it can only find the views after the content view has been set. unbind
 * may be called only once.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.MyRattingStar;
import com.white.commonlib.widget.CustomToolbar;

public class ExamPaperDetailActivity_ViewBinding implements Unbinder {
  private ExamPaperDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the start button.
   */
  private View view2131230790;

  @UiThread
  public ExamPaperDetailActivity_ViewBinding(ExamPaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPaperDetailActivity_ViewBinding(final ExamPaperDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so every field set here is non-null after construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.paperTitle = Utils.findRequiredViewAsType(source, R.id.paper_title, "field 'paperTitle'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", MyRattingStar.class);
    target.paperAllScore = Utils.findRequiredViewAsType(source, R.id.paper_all_score, "field 'paperAllScore'", TextView.class);
    target.paperDoTime = Utils.findRequiredViewAsType(source, R.id.paper_do_time, "field 'paperDoTime'", TextView.class);
    target.paperPriceTimes = Utils.findRequiredViewAsType(source, R.id.paper_price_times, "field 'paperPriceTimes'", TextView.class);
    target.paperType = Utils.findRequiredViewAsType(source, R.id.paper_type, "field 'paperType'", TextView.class);
    target.paperInfo = Utils.findRequiredViewAsType(source, R.id.paper_info, "field 'paperInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_do_paper, "method 'onViewClicked'");
    view2131230790 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not fire onViewClicked twice.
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
    ExamPaperDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.paperTitle = null;
    target.rbStar = null;
    target.paperAllScore = null;
    target.paperDoTime = null;
    target.paperPriceTimes = null;
    target.paperType = null;
    target.paperInfo = null;

    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
