/*
 * Binds the index TextView of an ExamRealCardItemAdapter row holder from its row view, and clears
 * it on unbind.
 */
package com.gardetec.tc.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ExamRealCardItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExamRealCardItemAdapter.ViewHolder target;

    @UiThread
    public ExamRealCardItemAdapter$ViewHolder_ViewBinding(ExamRealCardItemAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the row layout has no TextView with this id.
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamRealCardItemAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.index = null;
    }
}
