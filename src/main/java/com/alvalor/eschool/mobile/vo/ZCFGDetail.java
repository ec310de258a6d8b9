/*
 * Holds one detail record of fourteen String fields, including text content and two counts. It has
 * no behavior beyond a no-argument constructor, a fourteen-argument constructor, and a getter and
 * setter per field. Nothing is validated or converted, and the class does not implement
 * Serializable, unlike several beans in the same package.
 */
package com.alvalor.eschool.mobile.vo;

public class ZCFGDetail {

	private String id;  // ID
	private String title; // 标题
	private String writer; // 作者
	private String source; // 源
	private String furnish;
	private String bigid;
	/**
	 * The read and observe counts are strings, so incrementing or comparing them needs parsing
	 * first. As text, "12" sorts below "9".
	 */
	private String readcount;// 阅读量
	private String observecount;// 围观量
	private String content;// 内容
	private String bname;
	private String mname;
	/**
	 * Submission time is kept as unparsed text, so any ordering or formatting is up to the caller.
	 */
	private String subtime;
	private String burl;
	private String midid;
	
	public ZCFGDetail() {
		super();
	}

	/**
	 * The fourteen String parameters map one-to-one to fields in declaration order. Adding a field
	 * means updating this signature and every call, and a misordered call still compiles.
	 */
	public ZCFGDetail(String id, String title, String writer, String source,
			String furnish, String bigid, String readcount,
			String observecount, String content, String bname, String mname,
			String subtime, String burl, String midid) {
		super();
		this.id = id;
		this.title = title;
		this.writer = writer;
		this.source = source;
		this.furnish = furnish;
		this.bigid = bigid;
		this.readcount = readcount;
		this.observecount = observecount;
		this.content = content;
		this.bname = bname;
		this.mname = mname;
		this.subtime = subtime;
		this.burl = burl;
		this.midid = midid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFurnish() {
		return furnish;
	}

	public void setFurnish(String furnish) {
		this.furnish = furnish;
	}

	public String getBigid() {
		return bigid;
	}

	public void setBigid(String bigid) {
		this.bigid = bigid;
	}

	public String getReadcount() {
		return readcount;
	}

	public void setReadcount(String readcount) {
		this.readcount = readcount;
	}

	public String getObservecount() {
		return observecount;
	}

	public void setObservecount(String observecount) {
		this.observecount = observecount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getSubtime() {
		return subtime;
	}

	public void setSubtime(String subtime) {
		this.subtime = subtime;
	}

	public String getBurl() {
		return burl;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public String getMidid() {
		return midid;
	}

	public void setMidid(String midid) {
		this.midid = midid;
	}

	
}
