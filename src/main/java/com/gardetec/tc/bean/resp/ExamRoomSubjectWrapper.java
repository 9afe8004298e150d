/*
 * Holds a list of ExamRoomSubject items in the field plist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamRoomSubject;

import java.util.List;

public class ExamRoomSubjectWrapper {
	
	public List<ExamRoomSubject> plist;
}
