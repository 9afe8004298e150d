/*
 * Holds a list of EntryChildClass items in the field ThreeClassList.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.exam.EntryChildClass;

import java.util.List;

public class EntryChildClassWrapper {
	public List<EntryChildClass> ThreeClassList;
}
