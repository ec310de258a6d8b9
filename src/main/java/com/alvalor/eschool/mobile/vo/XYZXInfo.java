/*
 * Carries one record made of seven String fields and two lists of strings, set and read through
 * plain accessors. It has only the implicit no-argument constructor, and unlike several beans in
 * this package it does not implement Serializable.
 */
package com.alvalor.eschool.mobile.vo;

import java.util.ArrayList;

public class XYZXInfo {
	private String rownumber;
	private String repnum;
	private String guid;    //反馈id
	private String repcontent;//反馈内容
    private String username;
    private String userimg; //头像
    private String reptime;  //时间
    /**
     * Both list fields start as null because nothing initializes them, so callers must null-check
     * before iterating.
     */
    private ArrayList<String> imagelist; //图片url
    private ArrayList<String> lshowimg;
	public String getRownumber() {
		return rownumber;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	
	public String getRepnum() {
		return repnum;
	}
	public void setRepnum(String repnum) {
		this.repnum = repnum;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getRepcontent() {
		return repcontent;
	}
	public void setRepcontent(String repcontent) {
		this.repcontent = repcontent;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	public String getReptime() {
		return reptime;
	}
	public void setReptime(String reptime) {
		this.reptime = reptime;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * bean. The setter likewise keeps the caller's list rather than copying it.
	 */
	public ArrayList<String> getImagelist() {
		return imagelist;
	}
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelist = imagelist;
	}
	public ArrayList<String> getLshowimg() {
		return lshowimg;
	}
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimg = lshowimg;
	} 

}
