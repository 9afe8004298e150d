/*
 * Binds ModifyPwdActivity's toolbar and three password boxes, and routes clicks on the submit
 * button to onClick; unbind clears them and the listener. Each lookup needs the view to exist in
 * the source with the expected type, otherwise it throws.
 */
package com.gardetec.tc.features.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NormalInputBox;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    private View btnLoginView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'etOldPwd'", NormalInputBox.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'etNewPwd'", NormalInputBox.class);
        target.etComfirm = Utils.findRequiredViewAsType(source, R.id.new_pwd_confirm, "field 'etComfirm'", NormalInputBox.class);
        View view;
        // The button has no field in the activity, so it is found without a cast and kept only so
        // that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        btnLoginView = view;
        // Debouncing ignores a tap that closely follows the previous one, which avoids a double
        // submit.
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
        ModifyPwdActivity target = this.target;
        // Clearing target first means a second unbind throws rather than touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etComfirm = null;

        // Removing the listener stops the button from keeping the activity reachable after unbind.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
