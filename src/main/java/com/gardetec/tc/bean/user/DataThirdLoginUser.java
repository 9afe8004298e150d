/*
 * Holds one ThirdLoginUser object in the field user.
 */
package com.gardetec.tc.bean.user;

public class DataThirdLoginUser {
	public ThirdLoginUser user;
}
