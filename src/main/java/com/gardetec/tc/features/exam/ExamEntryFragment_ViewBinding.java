/*
 * Connects ExamEntryFragment to its layout: each bound field is looked up in the source view,
 * checked for presence and type, and assigned, and the city and type labels get debounced click
 * listeners that forward to onViewClicked. References to those two labels are kept so unbind can
 * detach their listeners. unbind nulls every field, which is the state the fragment's null checks
 * test for.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.CircleProgressBar;
import com.white.commonlib.widget.NewSwipeRefresh;

public class ExamEntryFragment_ViewBinding implements Unbinder {
    private ExamEntryFragment target;

    /**
     * Kept only so unbind can remove the city label's click listener; the next field does the same
     * for the type label.
     */
    private View view7f08007d;
    private View view7f08007f;

    @UiThread
    public ExamEntryFragment_ViewBinding(final ExamEntryFragment target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here with a message naming the field, rather than
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.current_city, "field 'current_city' and method 'onViewClicked'");
        target.current_city = Utils.castView(view, R.id.current_city, "field 'current_city'", TextView.class);
        view7f08007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.currentTitle = Utils.findRequiredViewAsType(source, R.id.current_title, "field 'currentTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.current_type, "field 'currentType' and method 'onViewClicked'");
        target.currentType = Utils.castView(view, R.id.current_type, "field 'currentType'", TextView.class);
        view7f08007f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.doneCount = Utils.findRequiredViewAsType(source, R.id.done_count, "field 'doneCount'", TextView.class);
        target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
        target.gv_big_class = Utils.findRequiredViewAsType(source, R.id.gv_big_class, "field 'gv_big_class'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefresh'", NewSwipeRefresh.class);
        target.arcprogress = Utils.findRequiredViewAsType(source, R.id.arcprogress, "field 'arcprogress'", CircleProgressBar.class);
        target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
        target.find_news = Utils.findRequiredViewAsType(source, R.id.find_news, "field 'find_news'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamEntryFragment target = this.target;
        // A second unbind throws, because the first call nulled target; the local copy lets the
        // fields still be cleared after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.current_city = null;
        target.currentTitle = null;
        target.currentType = null;
        target.doneCount = null;
        target.allCount = null;
        target.gv_big_class = null;
        target.swipeRefresh = null;
        target.arcprogress = null;
        target.progress_tv = null;
        target.find_news = null;

        // The listeners are detached before the references are dropped, so the labels no longer
        // call into the fragment.
        view7f08007d.setOnClickListener(null);
        view7f08007d = null;
        view7f08007f.setOnClickListener(null);
        view7f08007f = null;
    }
}
