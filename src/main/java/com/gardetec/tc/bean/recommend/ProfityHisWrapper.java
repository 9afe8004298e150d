/*
 * Holds two float amounts and a list of money-log entries. Its TGMoneyLogListBean is non-static,
 * so each entry keeps a reference to an enclosing wrapper.
 */
package com.gardetec.tc.bean.recommend;

import java.util.List;

public class ProfityHisWrapper {
    public List<TGMoneyLogListBean> TGMoneyLogList;
    public float txmoney;
    public float yjmoney;

    public class TGMoneyLogListBean {
        public int userid;
        public String username;
        public String money;
        public String addTime;
        public String _msg1;
        public String _msg2;
        public String _msg3;
    }
}
