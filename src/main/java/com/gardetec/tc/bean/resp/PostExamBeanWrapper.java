/*
 * Holds a list of PostExamBean items in the field ClassList.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.setting.PostExamBean;

import java.util.List;

public class PostExamBeanWrapper {
	
	public List<PostExamBean> ClassList;
}
