package com.gardetec.tc.bean.charge;

/**
 * 会员套餐
 */
public class MemberPrice {
    public int type;      //套餐类型
    public String title;  //标题
    public String price;  //价格
    public int info;      //1为选中
}
