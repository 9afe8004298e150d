package com.gardetec.tc.bean.resp;

public class SettingInfoResp {
	/**
	 * BKname: 自由00, 既往考生01, 本次考生02
	 * Areaname: 考点城市
	 */
	public String BKname;
	/**
	 * Both are plain strings, and no BKname code is mapped to a label here.
	 */
	public String Areaname;
}
