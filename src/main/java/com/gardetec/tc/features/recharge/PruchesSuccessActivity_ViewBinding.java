/*
 * Connects the success page's fields to views in its window and sends taps on its two buttons to
 * onViewClicked, keeping those two button views so unbind can detach their listeners and clear
 * every field.
 */
package com.gardetec.tc.features.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class PruchesSuccessActivity_ViewBinding implements Unbinder {
  private PruchesSuccessActivity target;

  private View backAnswerView;

  private View modifyPwdView;

  @UiThread
  public PruchesSuccessActivity_ViewBinding(PruchesSuccessActivity target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PruchesSuccessActivity_ViewBinding(final PruchesSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or holds another view type, so the layout must
    // contain every bound id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
    target.congu = Utils.findRequiredViewAsType(source, R.id.congratu, "field 'congu'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back_answer, "method 'onViewClicked'");
    // The button views are kept only so unbind can remove their listeners; the activity has no
    // fields for them.
    backAnswerView = view;
    // ButterKnife's debouncing listener ignores taps on any debounced view until the main thread
    // runs the re-enable posted by the previous tap, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_pwd, "method 'onViewClicked'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PruchesSuccessActivity target = this.target;
    // Calling unbind twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.account = null;
    target.pwd = null;
    target.congu = null;
    target.up = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    backAnswerView.setOnClickListener(null);
    backAnswerView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
  }
}
