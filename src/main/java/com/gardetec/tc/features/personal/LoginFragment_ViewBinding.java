/*
 * Looks up `LoginFragment`'s two input boxes, register link, forgot-password link and login button
 * under a given root view. All three clickable views go to `onViewClicked(View)`, which switches
 * on the view id. `unbind` nulls the fields and detaches each listener.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.NormalInputBox;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These hold the register link, forgot-password link and login button, so `unbind` can clear
   * their listeners.
   */
  private View view7f08020a;

  private View view7f080202;

  private View view7f080048;

  /**
   * There is only the root-view constructor, so the caller must pass the fragment's inflated view.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The two input boxes are bound without click handlers; missing views throw.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", NormalInputBox.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", NormalInputBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    view7f08020a = view;
    // Each listener passes the clicked view itself, so `onViewClicked` can tell the three apart by
    // id; debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f080048 = view;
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
    LoginFragment target = this.target;
    // Calling `unbind` twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.pwd = null;
    target.tvRegist = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;

    // Detaches the listeners so the dropped views no longer call back into the fragment.
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f080048.setOnClickListener(null);
    view7f080048 = null;
  }
}
