/*
 * Holds an int recid together with an ArrayList of PaperSubjectBean items.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

/**
 * 简单的试题包装类
 * 
 */
public class PaperSubjectBeanWrapper {
	public int recid;
	public ArrayList<PaperSubjectBean> stlist;
}
