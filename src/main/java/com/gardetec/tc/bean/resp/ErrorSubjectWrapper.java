/*
 * Holds a list of ErrorSubject entries in the field stjiexilist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.personal.ErrorSubject;

import java.util.List;

public class ErrorSubjectWrapper {
	public List<ErrorSubject> stjiexilist;
}
