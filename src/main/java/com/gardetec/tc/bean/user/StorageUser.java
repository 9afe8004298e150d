/*
 * Serializable user record with public fields and matching getters and setters. The full
 * constructor sets all eleven fields in order. update copies every field from another StorageUser
 * into this one and returns this, so calls can be chained. id is a boxed Long that stays null
 * until it is set.
 */
package com.gardetec.tc.bean.user;

import java.io.Serializable;

public class StorageUser implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public StorageUser() {

	}

	public StorageUser(Long id, long userid, String username,
                       String pwd, String ps1, String nichen, String ps2,
                       String ps2O, String exam_time, String token, int isTGUser) {
		super();
		this.id = id;
		this.userid = userid;
		this.username = username;
		this.pwd = pwd;
		this.ps1 = ps1;
		this.nichen = nichen;
		this.ps2 = ps2;
		this.ps2O = ps2O;
		this.exam_time = exam_time;
		this.token = token;
		this.isTGUser = isTGUser;
	}

	/**
	 * Boxed, so null can mean that no id has been assigned; the default constructor leaves it
	 * null.
	 */
	public Long id = null;
	public long userid;
	public String username;
	public String pwd;

	// 新的科目一
	public String ps1;
	// 昵称(用户名)
	public String nichen;

	// 科目二
	public String ps2;

	// 当前内部设置和报考的新考试时间
	// exam_time为原考试时间, ps2O为原科目二成绩
	public String ps2O;
	public String exam_time;

	public String token;

	public String getNichen() {
		return nichen;
	}

	public void setNichen(String nichen) {
		this.nichen = nichen;
	}

	public String getPs1() {
		return ps1;
	}

	public void setPs1(String ps1) {
		this.ps1 = ps1;
	}

	/**
	 * A plain int, so it defaults to zero when the default constructor is used.
	 */
	public int isTGUser;

	public int getIsTGUser() {
		return isTGUser;
	}

	public void setIsTGUser(int isTGUser) {
		this.isTGUser = isTGUser;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPs2() {
		return ps2;
	}

	public void setPs2(String ps2) {
		this.ps2 = ps2;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Passing null throws a NullPointerException at the first getter call. Copying an object into
	 * itself leaves it unchanged.
	 */
	public StorageUser update(StorageUser user) {

		setPs1(user.getPs1());
		setPs2(user.getPs2());
		setPs2O(user.getPs2O());
		setUsername(user.getUsername());
		setToken(user.getToken());
		setId(user.getId());
		setUserid(user.getUserid());
		setPwd(user.getPwd());
		setIsTGUser(user.getIsTGUser());

		// nichen and exam_time are read as fields directly and the rest through getters. Both ways
		// give the same values here.
		setNichen(user.nichen);
		setExam_time(user.exam_time);

		return this;
	}

	/**
	 * @return the ps2O
	 */
	public String getPs2O() {
		return ps2O;
	}

	/**
	 * @param ps2o
	 *            the ps2O to set
	 */
	public void setPs2O(String ps2o) {
		ps2O = ps2o;
	}

	public String getExam_time() {
		return exam_time;
	}

	public void setExam_time(String exam_time) {
		this.exam_time = exam_time;
	}
}
