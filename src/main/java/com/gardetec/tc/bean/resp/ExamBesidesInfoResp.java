/*
 * Carries a single title string and nothing else in this reply.
 */
package com.gardetec.tc.bean.resp;

public class ExamBesidesInfoResp {
	
	public String title;
}
