/*
 * Connects the RegistFragment layout to the fragment: the constructor looks up each view by id,
 * stores it in the fragment field, and attaches click listeners that forward to onClick. unbind
 * reverses this by clearing the fields and listeners so the views are released. Calling unbind a
 * second time throws.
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
import com.white.commonlib.widget.NormalInputBox;

public class RegistFragment_ViewBinding implements Unbinder {
  private RegistFragment target;

  private View tvProtocalView;
  private View tvLoginView;
  private View btnRegistView;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four input boxes.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.account, "field 'etPhone'", NormalInputBox.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'etPwd'", NormalInputBox.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.pwd_confirm, "field 'etPwdConfirm'", NormalInputBox.class);
    target.etSmsVaricode = Utils.findRequiredViewAsType(source, R.id.varicode, "field 'etSmsVaricode'", NormalInputBox.class);
    // The protocol and login views are both stored as fields and wired to onClick, so they are
    // cast separately after the lookup.
    view = Utils.findRequiredView(source, R.id.tv_protocal, "field 'tvProtocal' and method 'onClick'");
    target.tvProtocal = Utils.castView(view, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
    tvProtocalView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register button has no fragment field; only its listener is kept, so that unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
    btnRegistView = view;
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
    RegistFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.etSmsVaricode = null;
    target.tvProtocal = null;
    target.tvLogin = null;

    // Listeners are removed because they hold the fragment through target.
    tvProtocalView.setOnClickListener(null);
    tvProtocalView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
