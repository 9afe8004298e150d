/*
 * Plain holder for one renewal option: member type, title, discounted and original price,
 * description, a count and a selection flag.
 */
package com.gardetec.tc.bean;

public class ImgRenewBean {
    public boolean checked;

    public int type;         //会员类型
    public String title;     // 标题
    public float price;      // 折扣价
    public float costprice;  // 原价
    public String info;      //描述
    public int times;

}
