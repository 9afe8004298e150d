/*
 * Holds a list of NotifyEntryBean items, also in a field named MsgList.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.notify.NotifyEntryBean;

import java.util.List;

public class NotifyEntryWrapper {
	
	public List<NotifyEntryBean> MsgList;
}
