/*
 * Holds the AnswerBean list that AnswerResp carries in its data field.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.question.AnswerBean;

import java.util.List;

/**
 * 答案数据包装
 * 
 */
public class DataAnswer {

	public List<AnswerBean> ZJAnswer; // 答案
}
