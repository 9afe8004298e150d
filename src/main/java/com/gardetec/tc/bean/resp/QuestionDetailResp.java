/*
 * Holds a reply's msg and code strings plus a DataQuestionDetail payload.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.question.DataQuestionDetail;

/**
 *	 问题详情的响应
 * 
 */
public class QuestionDetailResp {

	public String msg;
	public String code;
	public DataQuestionDetail data;

}
