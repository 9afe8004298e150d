/*
 * Pairs a numeric area id with its area name string.
 */
package com.gardetec.tc.bean.resp;

public class ExamEntryAddress {
	public int _area_id;
	public String _area_name;
}
