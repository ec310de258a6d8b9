/*
 * Holds one row of a theme listing as text fields, filled either through the no-argument
 * constructor and setters or through the all-argument constructor in one call. Nothing is parsed
 * or checked: the times, the count and the type flag all stay strings. Each getter returns exactly
 * what was last stored, null included. The class does not implement Serializable, so Java
 * serialization of an instance fails with NotSerializableException.
 */
package com.alvalor.eschool.mobile.vo;

public class HistoryTheme {

	/**
	 * Row position kept as text, so any sort by it must parse it first; string order would put
	 * "10" before "2".
	 */
	private String rownumber;//	数字	1
	private String id;
	/**
	 * The three times are independent strings; no ordering between begin, end and add time is
	 * enforced here.
	 */
	private String begintime;//开始时间	20160315141112
	private String endtime;//结束时间	20160315141112
	private String addtime;//添加时间	20160315141112
	private String showimg;//显示图片
	private String themetitle;//主题标题
	private String themecontent2;//主题内容
	/**
	 * Set separately from themecontent2; no code here copies one into the other, so a caller that
	 * shows both must fill both.
	 */
	private String themecontent;//主题内容
	/**
	 * The flag and the counter below are strings such as "0", so compare them with equals and
	 * parse them before any arithmetic.
	 */
	private String type;//0
	private String dyncount;//0
	
	public HistoryTheme(){
		
	}
	
	/**
	 * All eleven parameters are String and follow the field order, so two swapped arguments still
	 * compile and land in the wrong fields.
	 */
	public HistoryTheme(String rownumber, String id, String begintime,
			String endtime, String addtime, String showimg, String themetitle,
			String themecontent2, String themecontent, String type,
			String dyncount) {
		super();
		this.rownumber = rownumber;
		this.id = id;
		this.begintime = begintime;
		this.endtime = endtime;
		this.addtime = addtime;
		this.showimg = showimg;
		this.themetitle = themetitle;
		this.themecontent2 = themecontent2;
		this.themecontent = themecontent;
		this.type = type;
		this.dyncount = dyncount;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}

	public String getThemetitle() {
		return themetitle;
	}

	public void setThemetitle(String themetitle) {
		this.themetitle = themetitle;
	}

	public String getThemecontent2() {
		return themecontent2;
	}

	public void setThemecontent2(String themecontent2) {
		this.themecontent2 = themecontent2;
	}

	public String getThemecontent() {
		return themecontent;
	}

	public void setThemecontent(String themecontent) {
		this.themecontent = themecontent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDyncount() {
		return dyncount;
	}

	public void setDyncount(String dyncount) {
		this.dyncount = dyncount;
	}
	
	
}
