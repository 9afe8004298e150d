/*
 * Carries a single int pid, which is zero when not set.
 */
package com.gardetec.tc.bean.resp;

public class SinglePaperIdResp {

	// 试卷id
	public int pid;
}
