/*
 * Holds a server reply with msg and code strings and its answer data.
 */
package com.gardetec.tc.bean.resp;

/**
 *  回答问题的问题
 * 
 */
public class AnswerResp {

	public String msg;
	public String code;
	public DataAnswer data;

}
