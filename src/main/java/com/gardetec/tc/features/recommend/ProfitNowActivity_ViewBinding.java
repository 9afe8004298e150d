/*
 * Wires ProfitNowActivity's view fields to the views with matching ids under a root view, which
 * defaults to the activity's window decor view. Clicks on the apply view go to onViewClicked
 * through a debouncing listener. unbind nulls every field and removes the click listener; it can
 * run only once.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class ProfitNowActivity_ViewBinding implements Unbinder {
  private ProfitNowActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View realApplyClick;

  @UiThread
  public ProfitNowActivity_ViewBinding(ProfitNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitNowActivity_ViewBinding(final ProfitNowActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", EditText.class);
    target.realNumber = Utils.findRequiredViewAsType(source, R.id.real_number, "field 'realNumber'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    View view;
    // Looked up once as a plain View because it serves both the realApply field and the click
    // handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.real_apply, "field 'realApply' and method 'onViewClicked'");
    target.realApply = Utils.castView(view, R.id.real_apply, "field 'realApply'", TextView.class);
    realApplyClick = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.profity_money, "field 'money'", TextView.class);
    target.yjMoney = Utils.findRequiredViewAsType(source, R.id.yj_money, "field 'yjMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitNowActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.realName = null;
    target.realNumber = null;
    target.number = null;
    target.realApply = null;
    target.money = null;
    target.yjMoney = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    realApplyClick.setOnClickListener(null);
    realApplyClick = null;
  }
}
