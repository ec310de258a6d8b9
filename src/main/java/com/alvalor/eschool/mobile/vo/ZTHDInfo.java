/*
 * Holds one item with twelve String fields covering times, image references, a title, two content
 * fields, a type and a count. It is created either empty or from all twelve values, then read or
 * changed through accessors. It implements Serializable with a fixed version number and exposes
 * that number through a static getter.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class ZTHDInfo implements Serializable {
	/**
	 * Keep this fixed, because altering it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = (long)9;
	private String rownumber;
	private String id;
	/**
	 * begintime, endtime and addtime are raw strings, so nothing ensures begintime precedes
	 * endtime. Callers comparing them must parse them first.
	 */
	private String begintime;
	private String endtime;
	private String addtime;
	private String showimg;
	/**
	 * This is a single String here, whereas XYZXInfo keeps a field of the same name as a list of
	 * strings. Code that moves data between the two must convert it.
	 */
	private String lshowimg;
	private String themetitle;
	private String themecontent2;
	private String themecontent;
	private String type;
	/**
	 * The count is held as text such as "3", so arithmetic needs Integer.parseInt, which throws
	 * NumberFormatException on a null or blank value.
	 */
	private String dyncount;
	public ZTHDInfo() {
		super();
	}
	public ZTHDInfo(String rownumber, String id, String begintime,
			String endtime, String addtime, String showimg, String lshowimg,
			String themetitle, String themecontent2, String themecontent,
			String type, String dyncount) {
		super();
		this.rownumber = rownumber;
		this.id = id;
		this.begintime = begintime;
		this.endtime = endtime;
		this.addtime = addtime;
		this.showimg = showimg;
		this.lshowimg = lshowimg;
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
	public String getLshowimg() {
		return lshowimg;
	}
	public void setLshowimg(String lshowimg) {
		this.lshowimg = lshowimg;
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
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
