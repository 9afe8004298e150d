/*
 * Home payload: the carousel items, the second-level class list and the hometype flag. The public
 * fields are named as they arrive, and nested holders cover the carousel items and the notice
 * papers.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.EntryParentClass;

import java.util.List;

/**
 * BDY_HomeIndexNew 的返回：轮播图、二级分类，hometype 为 true 时二级、三级分开选
 */
public class EntryClassWrapper {

	public List<AllHomeLunHuanBean> All_HomeLunHuan;
	public List<EntryParentClass> SubClassList;
	public boolean hometype;

	public boolean isHometype() {
		return hometype;
	}

	/**
	 * 首页轮播图
	 */
	public static class AllHomeLunHuanBean {
	}

	/**
	 * 公告里的试卷
	 */
	public static class ExamBean {
		public String papername;

		public String getPapername() {
			return papername;
		}
	}
}
