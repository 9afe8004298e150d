/*
 * Finds the views of an ExamRealActivity under a root view and assigns them to the activity's
 * fields. It sends clicks on five of them (cut time, collect, answer card, post card and share) to
 * one onViewClicked method, which must tell them apart by the view it is given. Each clickable
 * view is also kept in a private field. That lets unbind detach its listener after the activity's
 * references have been cleared. Lookups throw when an id is missing. unbind clears everything once
 * and throws if called again.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.ShadowPager;
import com.white.commonlib.widget.CustomToolbar;

public class ExamRealActivity_ViewBinding implements Unbinder {
    private ExamRealActivity target;

    private View view7f0800a1;
    private View view7f0800a0;
    private View view7f08009e;
    private View view7f0800a2;
    private View view7f0801ac;

    @UiThread
    public ExamRealActivity_ViewBinding(ExamRealActivity target) {
        // The decor view is the search root, so this must run after the activity's layout is set,
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamRealActivity_ViewBinding(final ExamRealActivity target, View source) {
        this.target = target;

        View view;
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        // The lookup and the cast are separate steps. This way the untyped view can serve as the
        // listener holder, and castView still checks that it is a TextView for the cutTime field.
        // The same two-step pattern repeats for collect, the answer card, the post card and share.
        view = Utils.findRequiredView(source, R.id.exam_cut_time, "field 'cutTime' and method 'onViewClicked'");
        target.cutTime = Utils.castView(view, R.id.exam_cut_time, "field 'cutTime'", TextView.class);
        view7f0800a1 = view;
        // Each of the five listeners forwards to the same onViewClicked. Debouncing keeps a quick
        // second tap from reaching it before the first click is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_collect_subject, "field 'collect' and method 'onViewClicked'");
        target.collect = Utils.castView(view, R.id.exam_collect_subject, "field 'collect'", TextView.class);
        view7f0800a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // paperPager and naviLayout get no click listener, so no private field keeps them and
        // unbind only nulls them on the activity.
        target.paperPager = Utils.findRequiredViewAsType(source, R.id.paper_pager, "field 'paperPager'", ShadowPager.class);
        target.naviLayout = Utils.findRequiredViewAsType(source, R.id.exam_bottom_layout, "field 'naviLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.exam_answer_card_other, "field 'tv_exam_answer_card_other' and method 'onViewClicked'");
        target.tv_exam_answer_card_other = Utils.castView(view, R.id.exam_answer_card_other, "field 'tv_exam_answer_card_other'", TextView.class);
        view7f08009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_post_card, "field 'cardNormal' and method 'onViewClicked'");
        target.cardNormal = Utils.castView(view, R.id.exam_post_card, "field 'cardNormal'", TextView.class);
        view7f0800a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
        view7f0801ac = view;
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
        ExamRealActivity target = this.target;
        // A null target means unbind already ran. The target is cleared before the fields, so a
        // repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.count = null;
        target.toolbar = null;
        target.cutTime = null;
        target.collect = null;
        target.paperPager = null;
        target.naviLayout = null;
        target.tv_exam_answer_card_other = null;
        target.cardNormal = null;
        target.share = null;

        // The listeners are removed through the private fields because the activity's fields are
        // already null by now. The five pairs match the five listeners set in the constructor.
        view7f0800a1.setOnClickListener(null);
        view7f0800a1 = null;
        view7f0800a0.setOnClickListener(null);
        view7f0800a0 = null;
        view7f08009e.setOnClickListener(null);
        view7f08009e = null;
        view7f0800a2.setOnClickListener(null);
        view7f0800a2 = null;
        view7f0801ac.setOnClickListener(null);
        view7f0801ac = null;
    }
}
