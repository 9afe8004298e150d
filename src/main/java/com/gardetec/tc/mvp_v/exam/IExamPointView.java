/*
 * Same ExamPoint list load contract as IExamPointEntryView, kept as a distinct type.
 */
package com.gardetec.tc.mvp_v.exam;

import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface IExamPointView extends ILoadBaseView<List<ExamPoint>> {
}
