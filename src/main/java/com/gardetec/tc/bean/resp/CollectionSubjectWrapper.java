/*
 * Carries an ArrayList of PaperSubjectBean items in the field stlist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

/**
 * 收藏夹里面的收藏的试题的包装类
 */
public class CollectionSubjectWrapper {
	public ArrayList<PaperSubjectBean> stlist;
}
