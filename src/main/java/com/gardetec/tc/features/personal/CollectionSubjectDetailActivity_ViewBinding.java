/*
 * Binds the views of CollectionSubjectDetailActivity's layout into the activity's fields with
 * ButterKnife, and wires two clickable text views to the activity's onViewClicked. The constructor
 * needs the layout already set, because every lookup is required and fails on a missing or
 * mistyped view. unbind undoes the work by clearing each field and both listeners, and it may run
 * only once.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.WordImgChaosTextView;

public class CollectionSubjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CollectionSubjectDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View view7f0800ae;

  /**
   * Second clickable view, held for the same reason as the one above.
   */
  private View view7f0801a7;

  @UiThread
  public CollectionSubjectDetailActivity_ViewBinding(CollectionSubjectDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionSubjectDetailActivity_ViewBinding(final CollectionSubjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.subjectContent = Utils.findRequiredViewAsType(source, R.id.subject_content, "field 'subjectContent'", WordImgChaosTextView.class);
    target.generatedOptions = Utils.findRequiredViewAsType(source, R.id.generated_options, "field 'generatedOptions'", LinearLayout.class);
    target.rightBox = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightBox'", RadioButton.class);
    target.wrongBox = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrongBox'", RadioButton.class);
    target.judgeMaybe = Utils.findRequiredViewAsType(source, R.id.judge_maybe, "field 'judgeMaybe'", RadioGroup.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    // Views that are both a field and a click source are found untyped first, so the same View can
    // be cast for the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.fast_prictice_see, "field 'fastSeeAnswer' and method 'onViewClicked'");
    target.fastSeeAnswer = Utils.castView(view, R.id.fast_prictice_see, "field 'fastSeeAnswer'", TextView.class);
    view7f0800ae = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks; the handler forwards the
    // clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resolutionLayout = Utils.findRequiredViewAsType(source, R.id.resolution_layout, "field 'resolutionLayout'", LinearLayout.class);
    target.subjectIndex = Utils.findRequiredViewAsType(source, R.id.subject_index, "field 'subjectIndex'", TextView.class);
    target.subjectExamType = Utils.findRequiredViewAsType(source, R.id.subject_exam_type, "field 'subjectExamType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_beside_info, "field 'seeBesideInfo' and method 'onViewClicked'");
    target.seeBesideInfo = Utils.castView(view, R.id.see_beside_info, "field 'seeBesideInfo'", TextView.class);
    view7f0801a7 = view;
    // Routes to the same onViewClicked as the answer view, so one handler receives both views as
    // its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.besideInfo = Utils.findRequiredViewAsType(source, R.id.beside_info, "field 'besideInfo'", WordImgChaosTextView.class);
    target.seeBesideInfoLayout = Utils.findRequiredViewAsType(source, R.id.see_beside_info_layout, "field 'seeBesideInfoLayout'", RelativeLayout.class);
    target.subjectPointLayout = Utils.findRequiredViewAsType(source, R.id.subject_point_layout, "field 'subjectPointLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSubjectDetailActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.subjectContent = null;
    target.generatedOptions = null;
    target.rightBox = null;
    target.wrongBox = null;
    target.judgeMaybe = null;
    target.rightAnswer = null;
    target.fastSeeAnswer = null;
    target.resolutionLayout = null;
    target.subjectIndex = null;
    target.subjectExamType = null;
    target.seeBesideInfo = null;
    target.besideInfo = null;
    target.seeBesideInfoLayout = null;
    target.subjectPointLayout = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
