/*
 * Carries one string identifier in recid, where PaperSubjectBeanWrapper uses an int.
 */
package com.gardetec.tc.bean.resp;

public class PaperPostResp {

	// 唯一id
	public String recid;
}
