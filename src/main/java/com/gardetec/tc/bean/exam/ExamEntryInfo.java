/*
 * Holds one paper-entry record: category ids and name, paper and test counts, plus a list of
 * TikuFunctionBean items and a list of TikuNews papers.
 */
package com.gardetec.tc.bean.exam;

import java.util.List;

/**
 * 模考试卷入口
 */
public class ExamEntryInfo {

    public int cid;
    public String CName;
    public int sid;
    public int tid;
    public int Paper_Count;
    public int pcount;
    public int testcount;
    public List<TikuFunctionBean> model;
    public List<TikuNews> paperList;
}
