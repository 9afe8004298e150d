/*
 * Holds the list of ExamFastSubjectType entries in the field examType.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamFastSubjectType;

import java.util.List;

/**
 * 快速通部分的模拟试题的所有题目类型的包装类
 */
public class ExamFastSubjectTypeWrapper {
	public List<ExamFastSubjectType> examType;
}
