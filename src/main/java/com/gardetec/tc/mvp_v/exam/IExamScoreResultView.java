/*
 * Score results arrive in one of two shapes: a SparseArray of subject lists keyed by int, or four
 * separate lists for single, multiple, true-or-false and program questions.
 */
package com.gardetec.tc.mvp_v.exam;

import android.util.SparseArray;

import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface IExamScoreResultView extends ILoadBaseView {

    void onNormalPaperResult(SparseArray<List<PaperSubjectBean>> results);

    void onOtherPaperResult(List<PaperSubjectBean> one, List<PaperSubjectBean> multi, List<PaperSubjectBean> trueOrFalse, List<PaperSubjectBean> programs);
}
