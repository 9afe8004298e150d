/*
 * Holds an inner Data object with title, context text and an int pushtype.
 */
package com.gardetec.tc.bean.resp;

/**
 * 推送返回的数据
 * 
 * 
 */
public class PushBean {

	public Data data;

	public class Data {
		
		public String title;
		public String context;

		// 跳转类型
		public int pushtype;

	}
}
