/*
 * Carries one integer count, pushCount, which defaults to zero if unset.
 */
package com.gardetec.tc.bean.resp;

public class MessageCountResp {

	// 推送总共的数量
	public int pushCount;
}
