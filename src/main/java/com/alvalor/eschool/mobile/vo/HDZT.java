/*
 * Holds one activity theme, fixed at construction from ten string fields. Only id, begin time, end
 * time, title and type can be read back.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 活动主题: one activity theme of the class (HDZTActivity's grid), as the server's getHDZT list
 * gives it.
 */
public class HDZT {
	private String id;
	private String begintime;
	private String endtime;
	private String addtime;
	private String showimg;
	private String themetitle;
	private String themecontent;
	private String themecontent2;
	private String type;
	private String dyncount;

	/**
	 * All ten parameters are Strings passed by position, so swapping two still compiles. Keep
	 * callers in the order of the field list above.
	 */
	public HDZT(String id, String begintime, String endtime, String addtime, String showimg,
			String themetitle, String themecontent, String themecontent2, String type, String dyncount) {
		this.id = id;
		this.begintime = begintime;
		this.endtime = endtime;
		this.addtime = addtime;
		this.showimg = showimg;
		this.themetitle = themetitle;
		this.themecontent = themecontent;
		this.themecontent2 = themecontent2;
		this.type = type;
		this.dyncount = dyncount;
	}

	public String getId() {
		return id;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getThemetitle() {
		return themetitle;
	}

	public String getType() {
		return type;
	}
}
