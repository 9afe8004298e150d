/*
 * Carries a user id string and a key string as two fields.
 */
package com.gardetec.tc.bean.resp;

public class FindPwdVariResp {
	public String userid;
	public String key;
}
