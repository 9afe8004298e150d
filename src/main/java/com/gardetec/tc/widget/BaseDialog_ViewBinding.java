/*
 * Fills BaseDialog's annotated view fields from a source view using ButterKnife's helpers, and
 * clears them again on unbind.
 */
package com.gardetec.tc.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    /**
     * Looks the views up in the dialog window's decor view, so the dialog must already have a
     * window.
     */
    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or has the wrong
        // type; ivExit, root and parent are left as they are.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
        target.dv = Utils.findRequiredView(source, R.id.dv, "field 'dv'");
        target.dh = Utils.findRequiredView(source, R.id.dh, "field 'dh'");
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseDialog target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.msg = null;
        target.btnNegative = null;
        target.btnPositive = null;
        target.dv = null;
        target.dh = null;
        target.btnLayout = null;
    }
}
