/*
 * Holds two name strings and two float amounts as plain data with no behaviour.
 */
package com.gardetec.tc.bean.recommend;

public class ProfityNowWrapper {
    public String realname;
    public String alipayuser;
    public float yjmoney;
    public float txmoney;
}
