/*
 * Fills ShareDialog's seven view fields from the dialog's views by id and clears them again on
 * unbind; ButterKnife.bind on the dialog reaches this class by its name. Each lookup fails with an
 * exception naming the field if its view is missing or of another type.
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

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Searches the window's decor view, so the content must be set first, as
        // ShareDialog.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.shareQQ = Utils.findRequiredViewAsType(source, R.id.shareQQ, "field 'shareQQ'", LinearLayout.class);
        target.shareQzone = Utils.findRequiredViewAsType(source, R.id.shareQzone, "field 'shareQzone'", LinearLayout.class);
        target.shareWx = Utils.findRequiredViewAsType(source, R.id.shareWx, "field 'shareWx'", LinearLayout.class);
        target.shareWxCircle = Utils.findRequiredViewAsType(source, R.id.shareWxCircle, "field 'shareWxCircle'", LinearLayout.class);
        target.shareSina = Utils.findRequiredViewAsType(source, R.id.shareSina, "field 'shareSina'", LinearLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // Unbinding twice throws here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected while the dialog object lives on.
        target.title = null;
        target.shareQQ = null;
        target.shareQzone = null;
        target.shareWx = null;
        target.shareWxCircle = null;
        target.shareSina = null;
        target.cancel = null;
    }
}
