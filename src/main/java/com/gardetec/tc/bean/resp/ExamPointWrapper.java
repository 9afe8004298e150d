/*
 * Holds a list of ExamPoint items in the field lorelist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamPoint;

import java.util.List;

public class ExamPointWrapper {

	public List<ExamPoint> lorelist;
}
