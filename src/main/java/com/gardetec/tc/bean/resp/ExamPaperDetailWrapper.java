/*
 * Holds one ExamPaperDetail object in the field paper.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamPaperDetail;

/*
 * 试卷详情包装类
 */
public class ExamPaperDetailWrapper {

	public ExamPaperDetail paper;

}
