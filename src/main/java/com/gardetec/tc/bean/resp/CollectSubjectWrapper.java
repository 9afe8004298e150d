/*
 * Holds a list of CollectSubject entries in the field stjiexilist.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.personal.CollectSubject;

import java.util.List;

public class CollectSubjectWrapper {
	
	public List<CollectSubject> stjiexilist;
}
