/*
 * Finds the toolbar, subject list, empty-state layout and choose view of an ExamPointEntryActivity
 * under a root view and stores them in the activity's fields. It also sends clicks on the choose
 * view to the activity's onClick. unbind clears those fields and detaches the listener. Each
 * lookup is required, so binding must run after the layout holding these ids is in place. unbind
 * may run only once.
 */
package com.gardetec.tc.features.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class ExamPointEntryActivity_ViewBinding implements Unbinder {
    private ExamPointEntryActivity target;

    private View view7f080062;

    @UiThread
    public ExamPointEntryActivity_ViewBinding(ExamPointEntryActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPointEntryActivity_ViewBinding(final ExamPointEntryActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyLayout'", EmptyRelativeLayout.class);
        // The choose view is not cast because its field is a plain View. It is also kept in
        // view7f080062 so unbind can still reach it after target.choose is nulled.
        view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'onClick'");
        target.choose = view;
        view7f080062 = view;
        // ButterKnife's debouncing listener drops further clicks until the pending one is handled,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPointEntryActivity target = this.target;
        // target is nulled below on the first call, so a second unbind fails here instead of
        // touching stale fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recycleSubject = null;
        target.emptyLayout = null;
        target.choose = null;

        view7f080062.setOnClickListener(null);
        view7f080062 = null;
    }
}
