/*
 * Holds one User object in the field user, as DataThirdLoginUser does.
 */
package com.gardetec.tc.bean.user;

/**
 * 用户数据
 * 
 *
 */
public class DataUser {

	public User user;
}
