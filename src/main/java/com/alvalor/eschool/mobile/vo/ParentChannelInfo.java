/*
 * Serializable bean for one post the user has published. Setters fill every field, while
 * q_gradeid, postid, title, submittime, sendname and sendimg can be read back. Being Serializable,
 * the whole post can be passed to another screen.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 家长频道：我发布过的一个帖子（fmpd_colpostlist 的 retObj 中的一项），ParentChannelFragment 列出，
 * ParentChannelAdapter 显示和删除。
 */
public class ParentChannelInfo implements Serializable {

	/**
	 * All values, ids and reply count included, are Strings, so ids must be compared with equals
	 * rather than ==.
	 */
	private String q_gradeid;
	private String postid;
	private String title;
	private String submittime;
	private String sendid;
	private String sendname;
	private String sendimg;
	private String replycou;
	/**
	 * This field keeps its capital S while its setter is setSerialNumber, so name-based mapping
	 * must use the capitalised spelling.
	 */
	private String SerialNumber;

	public String getQ_gradeid() {
		return q_gradeid;
	}

	public void setQ_gradeid(String q_gradeid) {
		this.q_gradeid = q_gradeid;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getSendimg() {
		return sendimg;
	}

	public void setSendimg(String sendimg) {
		this.sendimg = sendimg;
	}

	public void setReplycou(String replycou) {
		this.replycou = replycou;
	}

	public void setSerialNumber(String serialNumber) {
		this.SerialNumber = serialNumber;
	}

}
