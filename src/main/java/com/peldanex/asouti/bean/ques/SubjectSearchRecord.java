/*
 * Serializable record of one search over asks. It holds the keyword, the matched ask id and title,
 * the answer text with its timestamp, and the search time. The fields are public and are also
 * wrapped by getter and setter pairs, so both routes read and write the same state.
 */
package com.peldanex.asouti.bean.ques;

import java.io.Serializable;

public class SubjectSearchRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long that starts as null, which lets callers tell a record with no table id apart from
	 * one whose id is 0.
	 */
	public Long _id = null;//表id
	public String askId;//问答id
	public String searchKeyWord;//搜索关键字
	public String askTitle;//问答标题
	public Long searchTime;
	public String aswer;
	public String askwerTimastap;

	public SubjectSearchRecord(){}

	/**
	 * Takes askwerTimastap before aswer, the reverse of their declaration order, so swapping those
	 * two String arguments still compiles.
	 */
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
