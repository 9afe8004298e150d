package com.gardetec.tc.bean.exam;

/**
 * A plain holder with public fields; it is not Parcelable.
 */
public class TikuNews {
    public int pid;//试卷ID
    public String papername;//试卷名称
    public int readcount;//人数
}
