/*
 * Binds the exam score result screen's views to fields of ExamScoreResultActivity and routes taps
 * on three views to its click method, then undoes all of it in unbind. The constructor looks up
 * each view by id under a source view, which is the window's decor view by default, and fails if a
 * view is missing or of the wrong type. The three clickable views are kept in fields here only so
 * unbind can remove their listeners. unbind may run just once, because a second call finds no
 * target and throws.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.V1;
import com.white.commonlib.widget.CustomToolbar;

public class ExamScoreResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; it is set to null in unbind, and that null is
   * how a repeated unbind is detected.
   */
  private ExamScoreResultActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity gets no field for this view.
   */
  private View seeAllAnalysisView;

  private View seeErrorAnalysisView;

  private View ivClassView;

  /**
   * Uses the activity's whole window decor view as the search root, so the activity's layout must
   * already be set before this runs.
   */
  @UiThread
  public ExamScoreResultActivity_ViewBinding(ExamScoreResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamScoreResultActivity_ViewBinding(final ExamScoreResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class raises an exception that
    // quotes the description string, rather than leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", V1.class);
    target.reportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'reportTime'", TextView.class);
    target.featPercent = Utils.findRequiredViewAsType(source, R.id.feat_percent, "field 'featPercent'", TextView.class);
    target.featLabel = Utils.findRequiredViewAsType(source, R.id.feat_lable, "field 'featLabel'", TextView.class);
    target.averagePercent = Utils.findRequiredViewAsType(source, R.id.average_percent, "field 'averagePercent'", TextView.class);
    target.correctPercent = Utils.findRequiredViewAsType(source, R.id.correct_percent, "field 'correctPercent'", TextView.class);
    target.gvSingle = Utils.findRequiredViewAsType(source, R.id.gv_single, "field 'gvSingle'", GridView.class);
    target.layoutSingleChoice = Utils.findRequiredViewAsType(source, R.id.layout_single_choice, "field 'layoutSingleChoice'", LinearLayout.class);
    target.gvMulti = Utils.findRequiredViewAsType(source, R.id.gv_multi, "field 'gvMulti'", GridView.class);
    target.layoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'layoutMulti'", LinearLayout.class);
    target.gvJudge = Utils.findRequiredViewAsType(source, R.id.gv_judge, "field 'gvJudge'", GridView.class);
    target.layoutJudge = Utils.findRequiredViewAsType(source, R.id.layout_judge, "field 'layoutJudge'", LinearLayout.class);
    target.gvMind = Utils.findRequiredViewAsType(source, R.id.gv_mind, "field 'gvMind'", GridView.class);
    target.layoutMind = Utils.findRequiredViewAsType(source, R.id.layout_mind, "field 'layoutMind'", LinearLayout.class);
    target.typeSubjectLayout = Utils.findRequiredViewAsType(source, R.id.type_subject_layout, "field 'typeSubjectLayout'", LinearLayout.class);
    target.op = Utils.findRequiredViewAsType(source, R.id.op, "field 'op'", LinearLayout.class);
    target.scoreScroll = Utils.findRequiredViewAsType(source, R.id.score_scroll, "field 'scoreScroll'", ScrollView.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    // All three clickable views share one handler, target.click, which receives the tapped view
    // and so must tell them apart by its id; the description string names that method in lookup
    // errors.
    view = Utils.findRequiredView(source, R.id.see_all_analysis, "method 'click'");
    seeAllAnalysisView = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so a double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_error_analysis, "method 'click'");
    seeErrorAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_class, "method 'click'");
    ivClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then cleared before any other work, so a second unbind hits the
    // null check and throws instead of clearing twice.
    ExamScoreResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases the views and makes any later use of them fail
    // at once with a NullPointerException.
    target.toolbar = null;
    target.progress = null;
    target.reportTime = null;
    target.featPercent = null;
    target.featLabel = null;
    target.averagePercent = null;
    target.correctPercent = null;
    target.gvSingle = null;
    target.layoutSingleChoice = null;
    target.gvMulti = null;
    target.layoutMulti = null;
    target.gvJudge = null;
    target.layoutJudge = null;
    target.gvMind = null;
    target.layoutMind = null;
    target.typeSubjectLayout = null;
    target.op = null;
    target.scoreScroll = null;
    target.ll_class = null;

    // Each anonymous listener holds the activity, so its listener is removed before the field is
    // cleared; otherwise the view would keep the activity reachable.
    seeAllAnalysisView.setOnClickListener(null);
    seeAllAnalysisView = null;
    seeErrorAnalysisView.setOnClickListener(null);
    seeErrorAnalysisView = null;
    ivClassView.setOnClickListener(null);
    ivClassView = null;
  }
}
