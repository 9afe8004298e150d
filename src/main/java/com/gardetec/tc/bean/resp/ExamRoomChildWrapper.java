/*
 * Holds a list of ExamRoomTopChild items in the field typelist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamRoomTopChild;

import java.util.List;

public class ExamRoomChildWrapper {
	
	// 第二级的题目类型
	public List<ExamRoomTopChild> typelist;
}
