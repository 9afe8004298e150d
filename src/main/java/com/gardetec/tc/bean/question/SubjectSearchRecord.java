/*
 * Stores one search record as a Serializable bean with public fields and matching getters and
 * setters. _id is a boxed Long that starts as null, so an unset id reads as null rather than 0.
 * The seven-argument constructor fills every field at once, and the no-argument one leaves them
 * all null.
 */
package com.gardetec.tc.bean.question;

import java.io.Serializable;

public class SubjectSearchRecord implements Serializable {
	/**
	 * Fixed rather than computed, so Java serialization still accepts stored records after
	 * compatible class edits; changing it makes older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	public Long _id = null;

	public String askId;

	public String searchKeyWord;

	public String askTitle;

	/**
	 * searchTime is a boxed Long and may be null; unboxing it to a long without a check throws
	 * NullPointerException.
	 */
	public Long searchTime;

	public String askwerTimastap;
	public String aswer;

	public SubjectSearchRecord() {
	}

	public SubjectSearchRecord(Long _id, String askId, String searchKeyWord, String askTitle, Long searchTime, String askwerTimastap, String aswer) {
		this._id = _id;
		this.askId = askId;
		this.searchKeyWord = searchKeyWord;
		this.askTitle = askTitle;
		this.searchTime = searchTime;
		this.askwerTimastap = askwerTimastap;
		this.aswer = aswer;
	}
	public String getAskwerTimastap() {
		return askwerTimastap;
	}
	public void setAskwerTimastap(String askwerTimastap) {
		this.askwerTimastap = askwerTimastap;
	}
	public String getAswer() {
		return aswer;
	}
	public void setAswer(String aswer) {
		this.aswer = aswer;
	}
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getAskId() {
		return askId;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getAskTitle() {
		return askTitle;
	}

	public void setAskTitle(String askTitle) {
		this.askTitle = askTitle;
	}

	public Long getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(Long searchTime) {
		this.searchTime = searchTime;
	}


	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
