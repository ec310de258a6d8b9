/*
 * Holds one record as twelve String fields, filled by the twelve-argument constructor or by
 * setters and returned unchanged by getters. Numeric values such as id and soundlength are still
 * Strings here, so a caller doing arithmetic must parse them and handle null or non-numeric text
 * itself. The class does not implement Serializable, so unlike Student it cannot go through Java
 * serialization.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 父母群表
 * 
 * 
 */
public class TBFMQItem {

	private String id;// 编号,主键,自增长,int

	private String q_classid;// 班级编号

	private String q_schid;// 学校编号

	private String q_sendid;// 发送用户编号

	private String q_content;// 内容

	private String submittime;// 提交时间

	private String status;// 状态

	private String delid;// 删除用户编号

	private String q_content_type;

	private String q_stuname;

	private String userimg;

	/**
	 * No method ties this field to q_content_type; the zero-for-text rule stated beside it is up
	 * to whoever fills the object.
	 */
	private String soundlength;// 音频的长度，如果是文本，长度为零

	/**
	 * Leaves every field null until it is set.
	 */
	public TBFMQItem() {
	}

	/**
	 * Arguments are stored by position with no checks. Since all are Strings, swapping q_classid
	 * and q_schid, for example, compiles but files each id under the wrong field.
	 */
	public TBFMQItem(String id, String q_classid, String q_schid,
			String q_sendid, String q_content, String submittime,
			String status, String delid, String q_content_type,
			String q_stuname, String userimg, String soundlength) {

		this.id = id;
		this.q_classid = q_classid;
		this.q_schid = q_schid;
		this.q_sendid = q_sendid;
		this.q_content = q_content;
		this.submittime = submittime;
		this.status = status;
		this.delid = delid;
		this.q_content_type = q_content_type;
		this.q_stuname = q_stuname;
		this.userimg = userimg;
		this.soundlength = soundlength;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQ_classid() {
		return q_classid;
	}

	public void setQ_classid(String q_classid) {
		this.q_classid = q_classid;
	}

	public String getQ_schid() {
		return q_schid;
	}

	public void setQ_schid(String q_schid) {
		this.q_schid = q_schid;
	}

	public String getQ_sendid() {
		return q_sendid;
	}

	public void setQ_sendid(String q_sendid) {
		this.q_sendid = q_sendid;
	}

	public String getQ_content() {
		return q_content;
	}

	public void setQ_content(String q_content) {
		this.q_content = q_content;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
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

	public String getQ_content_type() {
		return q_content_type;
	}

	public void setQ_content_type(String q_content_type) {
		this.q_content_type = q_content_type;
	}

	public String getQ_stuname() {
		return q_stuname;
	}

	public void setQ_stuname(String q_stuname) {
		this.q_stuname = q_stuname;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getSoundlength() {
		return soundlength;
	}

	public void setSoundlength(String soundlength) {
		this.soundlength = soundlength;
	}

}
