/*
 * Holds one ExamEntryInfo object in the field info.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamEntryInfo;

/**
 *	考试报名首页信息
 *
 */
public class ExamEntryInfoWrapper {
	public ExamEntryInfo info;
}
