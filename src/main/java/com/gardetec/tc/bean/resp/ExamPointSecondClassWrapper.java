/*
 * Holds ExamPoint items in lorelist2, where ExamPointWrapper uses lorelist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamPoint;

import java.util.List;

/**
 * 二级知识点列表的包装类
 * 
 */
public class ExamPointSecondClassWrapper {
	public List<ExamPoint> lorelist2;
}
