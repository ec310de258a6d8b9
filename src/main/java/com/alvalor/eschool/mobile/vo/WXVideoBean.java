/*
 * Holds one video entry as six plain String fields, filled either by the six-argument constructor
 * or by the empty constructor plus setters, and read back through getters. No field is checked,
 * converted or defaulted, so any of them may be null.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 微信栏目 视频bean
 */
public class WXVideoBean implements Serializable {

	/** long:版本号 */
	private static final long serialVersionUID = (long) 10001;
	
	private String id;				//id
	private String vtitle;			//标题
	private String vphoto;			//照片
	private String submittime;		//发布时间
	private String vstatus;			//状态
	private String url;
	
	
	
	public WXVideoBean() {
	}
	
	/**
	 * Arguments are stored in the order given, without checks. Because all six are Strings,
	 * swapping two of them still compiles and silently mislabels the data.
	 */
	public WXVideoBean(String id, String vtitle, String vphoto,
			String submittime, String vstatus, String url) {
		this.id = id;
		this.vtitle = vtitle;
		this.vphoto = vphoto;
		this.submittime = submittime;
		this.vstatus = vstatus;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getVphoto() {
		return vphoto;
	}

	public void setVphoto(String vphoto) {
		this.vphoto = vphoto;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getVstatus() {
		return vstatus;
	}

	public void setVstatus(String vstatus) {
		this.vstatus = vstatus;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints all six fields, and a null field appears as the text null. For example, a bean
		// with only id 7 set starts WXVideoBean [id=7, vtitle=null.
		return "WXVideoBean [id=" + id + ", vtitle=" + vtitle + ", vphoto="
				+ vphoto + ", submittime=" + submittime + ", vstatus="
				+ vstatus + ", url=" + url + "]";
	}
	
	
	

}
