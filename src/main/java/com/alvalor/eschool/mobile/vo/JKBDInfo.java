/*
 * Holds one message entry from a listing: its row number, theme name, add time and message id. All
 * are strings in a Serializable bean filled by setters or by the four-argument constructor in
 * field order, and no field is parsed or checked.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class JKBDInfo implements Serializable {

	private String rownumber;//数字	1
	private String themname;//主题名
	private String addtime;//添加时间	20160321175958
	private String msgid;//0000000000000127

	public JKBDInfo() {

	}
	
	/**
	 * Every parameter is a String in field order, so swapped arguments still compile.
	 */
	public JKBDInfo(String rownumber, String themname, String addtime,
			String msgid) {
		super();
		this.rownumber = rownumber;
		this.themname = themname;
		this.addtime = addtime;
		this.msgid = msgid;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getThemname() {
		return themname;
	}

	public void setThemname(String themname) {
		this.themname = themname;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	
	
}
