/*
 * Holds a single PaperSubjectBean in stlist, not a list, next to ExamPoint items in loidlist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

public class ErCollectionResp {
	public PaperSubjectBean stlist; // 试题
	public ArrayList<ExamPoint> loidlist; // 知识点
}
