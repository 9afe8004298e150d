package com.gardetec.tc.bean.user;

/**
 * 服务端响应的用户数据
 * 
 *
 */
public class User {

	// 有可编辑权限
	public int ismember;
	/**
	 * A long here, while FindPwdVariResp carries userid as a String.
	 */
	public long userid;

	public String nichen;

	// 考试时间, 0为默认
	public long exam_time;

	// 问题时间
	public long ask_time;
	public String token;

	public String username;

	public int isTGUser;

	/**
	 * 0为否, 1为是 是否是题目通会员 0: 否; 1: 00-01; 2: 00; 3: 01;
	 */
	public int isExamMember;
}
