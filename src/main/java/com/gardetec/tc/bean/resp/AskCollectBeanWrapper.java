/*
 * Holds a list of AskCollectBean items in the field askCollectList.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.question.AskCollectBean;

import java.util.List;

public class AskCollectBeanWrapper {
	 public List<AskCollectBean> askCollectList;
}
