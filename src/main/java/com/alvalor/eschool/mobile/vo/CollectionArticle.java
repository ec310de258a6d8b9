/*
 * Mutable bean for one saved article. Whoever parses the list fills every field through its
 * setter, but only keyid, submittime, title, authorname and authorimg can be read back. It does
 * not implement Serializable, so it cannot be passed as a Serializable extra the way the post
 * beans can.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 我收藏的一篇文章（fmpd_colpostlist、coltype wxart 的 retObj 中的一项），CollectionArticleFragment 列出，
 * CollectionArticleAdapter 显示和取消收藏。
 */
public class CollectionArticle {

	/**
	 * Every value is a String, ids and the reply count included. Compare ids with equals, and
	 * parse counts before doing arithmetic.
	 */
	private String collectid;
	private String userid;
	private String keyid;
	private String submittime;
	private String colversion;
	private String coltype;
	private String title;
	private String replycou;
	private String author;
	private String authorname;
	private String authorimg;
	private String q_gradeid;
	private String vname;
	private String videoid;
	private String videosrc;
	/**
	 * This field keeps its capital S while its setter is setSerialNumber. Name-based reflection
	 * and setter-based code therefore see two different spellings.
	 */
	private String SerialNumber;

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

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
		this.SerialNumber = serialNumber;
	}
}
