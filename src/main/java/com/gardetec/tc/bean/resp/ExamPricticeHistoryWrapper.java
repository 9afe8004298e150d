/*
 * Holds a list of ExamPricticeHistory entries in the field stjiexilist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.personal.ExamPricticeHistory;

import java.util.List;

public class ExamPricticeHistoryWrapper {
	
	public List<ExamPricticeHistory> stjiexilist;
}
