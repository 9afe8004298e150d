/*
 * Mutable holder of ids, paging and refresh flag for ExamRoomPresenter requests.
 */
package com.gardetec.tc.mvp_p.exam;

public class ExamRoomParamBean{
    public int cid;
    public int sid;
    public int tid;
    public int ptype;
    public int key;
    public int order;
    public int page;
    public boolean isRefresh;

}
