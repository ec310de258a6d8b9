/*
 * Serializable bean for one collected post, filled field by field through setters. Getters exist
 * for userid, keyid, submittime, title, replycou, authorname, authorimg, q_gradeid and sendname.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 我收藏的一个帖子（收藏列表 retObj 中的一项）；以 "fmpddetail" 放入 Bundle 传给帖子详情页
 */
public class PerTieZi implements Serializable {

	private String collectid;//收藏id
	private String userid;//用户id
	private String keyid;//帖子id
	private String submittime;//时间
	private String colversion;//收藏版本
	private String coltype;//收藏类型
	private String title;//标题
	private String replycou;//回复数
	private String author;//作者
	private String authorname;//作者姓名
	private String authorimg;//作者头像
	private String q_gradeid;//帖子id（回复、详情用）
	private String vname;//视频名称
	private String videoid;//视频id
	private String videosrc;//视频地址
	private String SerialNumber;//行号
	/**
	 * sendname has a getter but no setter, so it stays null unless reflection fills it.
	 */
	private String sendname;//发帖人昵称

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * keyid and q_gradeid are separate fields even though both are described as the post id. Read
	 * the one the calling request needs rather than assuming the two match.
	 */
	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public void setColversion(String colversion) {
		this.colversion = colversion;
	}

	public void setColtype(String coltype) {
		this.coltype = coltype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReplycou() {
		return replycou;
	}

	public void setReplycou(String replycou) {
		this.replycou = replycou;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public String getAuthorimg() {
		return authorimg;
	}

	public void setAuthorimg(String authorimg) {
		this.authorimg = authorimg;
	}

	public String getQ_gradeid() {
		return q_gradeid;
	}

	public void setQ_gradeid(String q_gradeid) {
		this.q_gradeid = q_gradeid;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public void setVideosrc(String videosrc) {
		this.videosrc = videosrc;
	}

	public void setSerialNumber(String serialNumber) {
		// This assigns the capitalised field directly; the parameter differs from it only in case,
		// so no this is needed.
		SerialNumber = serialNumber;
	}

	public String getSendname() {
		return sendname;
	}
}
