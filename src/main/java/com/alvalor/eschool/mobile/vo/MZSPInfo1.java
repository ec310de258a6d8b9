/*
 * Mutable, Serializable bean for one weekly recipe entry. The reader fills it through setters, and
 * title, content, imgurl and submittime are the fields that can be read back.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * One entry of the weekly recipe list (每周食谱, op mzsp_sel) as JKYZActivity reads it and
 * MZSPDetail1Activity shows it; imgurl holds comma-separated file names.
 */
public class MZSPInfo1 implements Serializable {

	private String id;
	private String title;
	/**
	 * The date and the time fields are kept as the raw strings received. No parsing or format
	 * check happens here.
	 */
	private String date;
	private String content;
	/**
	 * For example, "a.jpg,b.jpg" split on ',' gives two names. Each name still has to be joined
	 * with a base address before it can be loaded.
	 */
	private String imgurl;
	private String schid;
	private String areaid;
	private String status;
	private String submittime;
	private String operaid;
	private String updatetime;
	private String upoperaid;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setSchid(String schid) {
		this.schid = schid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public void setOperaid(String operaid) {
		this.operaid = operaid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setUpoperaid(String upoperaid) {
		this.upoperaid = upoperaid;
	}
}
