/*
 * Plain carrier for one message between a sender and a receiver. It holds ids for the message,
 * area and school; the sender and receiver ids and names; the text with its content type; and
 * status, source, submit time and delid. All thirteen fields are Strings copied in by the full
 * constructor or set one by one, and nothing here validates or converts them.
 */
package com.alvalor.eschool.mobile.vo;

public class MessageTo {
	private String id;
	private String areaid;
	private String schid;
	private String sendid;
	private String receid;
	private String content;
	private String contenttype;
	/**
	 * status, contenttype and source are free Strings with no allowed set of values enforced here.
	 * Comparisons must use equals on whatever text the producer supplied.
	 */
	private String status;
	private String delid;
	private String source;
	private String submittime;
	private String sendname;
	private String recename;
	/**
	 * Leaves every field null.
	 */
	public MessageTo() {
		super();
	}
	/**
	 * All thirteen parameters are Strings, so the compiler cannot catch a swapped pair such as
	 * sendid and receid. Callers must keep this order.
	 */
	public MessageTo(String id, String areaid, String schid, String sendid,
			String receid, String content, String contenttype, String status,
			String delid, String source, String submittime, String sendname,
			String recename) {
		super();
		this.id = id;
		this.areaid = areaid;
		this.schid = schid;
		this.sendid = sendid;
		this.receid = receid;
		this.content = content;
		this.contenttype = contenttype;
		this.status = status;
		this.delid = delid;
		this.source = source;
		this.submittime = submittime;
		this.sendname = sendname;
		this.recename = recename;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getSchid() {
		return schid;
	}
	public void setSchid(String schid) {
		this.schid = schid;
	}
	public String getSendid() {
		return sendid;
	}
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}
	public String getReceid() {
		return receid;
	}
	public void setReceid(String receid) {
		this.receid = receid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContenttype() {
		return contenttype;
	}
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDelid() {
		return delid;
	}
	public void setDelid(String delid) {
		this.delid = delid;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSubmittime() {
		return submittime;
	}
	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}
	public String getSendname() {
		return sendname;
	}
	public void setSendname(String sendname) {
		this.sendname = sendname;
	}
	public String getRecename() {
		return recename;
	}
	public void setRecename(String recename) {
		this.recename = recename;
	}
	
	
}
