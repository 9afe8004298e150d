/*
 * Binds an ExamRealFragment's view fields to the views of an inflated layout and sends clicks on
 * two of those views to the fragment's click method, then undoes all of it on unbind. The
 * constructor looks up each view by id under the given root and casts it to the expected widget
 * type. The two clickable views are also kept in this object's own fields so unbind can detach
 * their listeners. unbind may run once per binding; a second call throws.
 */
package com.gardetec.tc.features.exam;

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
import com.white.commonlib.widget.WordImgChaosTextView;

public class ExamRealFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, so a null value marks the binding as
     * already cleared.
     */
    private ExamRealFragment target;

    /**
     * Kept here rather than read back from the fragment, because unbind nulls the fragment's
     * fields before it removes the listeners.
     */
    private View seeBesidesInfoClickView;
    private View fastPricticeSeeClickView;

    @UiThread
    public ExamRealFragment_ViewBinding(final ExamRealFragment target, View source) {
        this.target = target;

        // Each lookup searches below source; the quoted string only names the field in the error
        // raised when the view is missing or has another type.
        target.subjectIndex = Utils.findRequiredViewAsType(source, R.id.subject_index, "field 'subjectIndex'", TextView.class);
        target.subjectExamType = Utils.findRequiredViewAsType(source, R.id.subject_exam_type, "field 'subjectExamType'", TextView.class);
        target.subjectContent = Utils.findRequiredViewAsType(source, R.id.subject_content, "field 'subjectContent'", WordImgChaosTextView.class);
        target.subjectOptions =  Utils.findRequiredViewAsType(source, R.id.subject_options, "field 'subjectOptions'", WordImgChaosTextView.class);
        target.generatedOptionsLayout = Utils.findRequiredViewAsType(source, R.id.generated_options, "field 'generatedOptionsLayout'", LinearLayout.class);
        target.seeBesidesInfoLayout =  Utils.findRequiredViewAsType(source, R.id.see_beside_info_layout, "field 'seeBesidesInfoLayout'", RelativeLayout.class);
        target.typeQuestion =  Utils.findRequiredViewAsType(source, R.id.type_question_mark, "field 'typeQuestion'", TextView.class);
        View view;
        // The view is found once, then cast into the field and given a listener, so both point at
        // the same widget.
        view = Utils.findRequiredView(source, R.id.see_beside_info, "field 'seeBesidesInfo' and method 'click'");
        target.seeBesidesInfo = Utils.castView(view, R.id.see_beside_info, "field 'seeBesidesInfo'", TextView.class);
        seeBesidesInfoClickView = view;
        // Butter Knife's debouncing listener ignores further clicks until its reset, posted to the
        // main thread, has run, so a fast double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views call the same target.click and pass the clicked view, so
                // the fragment must tell them apart from that argument.
                target.click(v);
            }
        });
        target.besidesInfo = Utils.findRequiredViewAsType(source, R.id.beside_info, "field 'besidesInfo'", WordImgChaosTextView.class);
        target.judgeLayout = Utils.findRequiredViewAsType(source, R.id.judge_maybe, "field 'judgeLayout'", RadioGroup.class);
        target.rightBox =  Utils.findRequiredViewAsType(source, R.id.right, "field 'rightBox'", RadioButton.class);
        target.wrongBox = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrongBox'", RadioButton.class);
        target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
        target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'tvRightAnswer'", TextView.class);
        // Same pattern as the view above: one lookup feeds the field, the saved view and the
        // listener.
        view = Utils.findRequiredView(source, R.id.fast_prictice_see, "field 'fastPricticeSeeAnswer' and method 'click'");
        target.fastPricticeSeeAnswer = Utils.castView(view, R.id.fast_prictice_see, "field 'fastPricticeSeeAnswer'", TextView.class);
        fastPricticeSeeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.resolutionLayout = Utils.findRequiredViewAsType(source, R.id.resolution_layout,"field 'resolutionLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        ExamRealFragment t = target;
        // Guards against a second unbind, which would otherwise meet already-nulled fields.
        if(t == null){
            throw  new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call reaches the guard above.
        target = null;

        // Dropping the fragment's references lets the view tree be released even if the fragment
        // object outlives it.
        t.subjectIndex = null;
        t.subjectExamType = null;
        t.subjectContent = null;
        t.subjectOptions = null;
        t.generatedOptionsLayout = null;
        t.seeBesidesInfoLayout = null;
        t.typeQuestion = null;
        t.seeBesidesInfo = null;
        t.besidesInfo = null;
        t.judgeLayout = null;
        t.rightBox = null;
        t.wrongBox = null;
        t.answerLayout = null;
        t.tvRightAnswer = null;
        t.fastPricticeSeeAnswer = null;
        t.resolutionLayout = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable.
        seeBesidesInfoClickView.setOnClickListener(null);
        seeBesidesInfoClickView = null;
        fastPricticeSeeClickView.setOnClickListener(null);
        fastPricticeSeeClickView = null;
    }

}
