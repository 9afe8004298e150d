/*
 * Holds two float amounts and a list of TGTuijianListBean, each of which nests its own list of
 * MemberBuyLogListBean. Both nested classes are static, so they can be built without an outer
 * instance.
 */
package com.gardetec.tc.bean.recommend;

import java.util.List;

public class MyRecommendWrapper  {

    public float yjmoney;
    public float txmoney;

    public List<TGTuijianListBean> TGTuijianList;

    public static class TGTuijianListBean {
        public int userid;
        public String username;

        public List<MemberBuyLogListBean> MemberBuyLogList;

        public static class MemberBuyLogListBean {
            public String msg1;
            public String msg2;
            public String msg3;
        }
    }
}
