/*
 * Plain holder of purchase and user fields: prepay and order ids, nonce, sign, timestamp, member
 * flags and two long time values.
 */
package com.gardetec.tc.bean.charge;

public class PurchesUser {

    public String prepay_id;
    public String nonce_str;
    public int ismember;
    public long exam_time;
    public long ask_time;
    public String PassWord;
    public String orderid;
    public String sign;

    public long userid;
    public String username;
    public String timestamp;


    public int isExamMember;
}
