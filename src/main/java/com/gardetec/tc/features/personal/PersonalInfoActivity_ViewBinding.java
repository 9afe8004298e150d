/*
 * Binds PersonalInfoActivity's toolbar and nickname view by id, and routes clicks on the
 * modify-password row and the log-off view to onViewClicked through debouncing listeners. The two
 * clickable views are kept in fields so unbind can detach their listeners as well as clear the
 * bound fields.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View rlModifyPwd;

  private View logOff;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'tvNickName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "method 'onViewClicked'");
    rlModifyPwd = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_off, "method 'onViewClicked'");
    logOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvNickName = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    rlModifyPwd.setOnClickListener(null);
    rlModifyPwd = null;
    logOff.setOnClickListener(null);
    logOff = null;
  }
}
