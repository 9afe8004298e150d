/*
 * Holds a list of NewNotifyMsg items in the field MsgList.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.notify.NewNotifyMsg;

import java.util.List;

public class NewNotifyMsgWrapper {

	public List<NewNotifyMsg> MsgList;
}
