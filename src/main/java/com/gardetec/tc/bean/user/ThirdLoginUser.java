package com.gardetec.tc.bean.user;

// 第三方登录的用户数据类型
public class ThirdLoginUser extends User{

	// 默认密码
	public String userpwd;

}
