/*
 * Groups three float amounts with a list of money-log entries. TGMoneyLogListBean is a non-static
 * inner class, so each instance needs an enclosing MyProfitWrapper.
 */
package com.gardetec.tc.bean.recommend;

import java.util.List;

public class MyProfitWrapper   {
    public List<TGMoneyLogListBean> TGMoneyLogList;
    public float allmoney;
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
