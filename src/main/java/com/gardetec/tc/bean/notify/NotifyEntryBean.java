package com.gardetec.tc.bean.notify;

/**
 * Plain holder; counts and sort default to 0 when unset.
 */
public class NotifyEntryBean {
    public String imgUrl;
    public String title; // 标题
     public String content; // 内容
    public int counts; // 消息数量
    public int type;// 类型
    public int sort;//所有选项的一个排序编号
}
