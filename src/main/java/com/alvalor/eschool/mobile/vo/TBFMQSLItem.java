/*
 * Holds one record of fifteen String fields covering two users, their names and images, the
 * content and its type, and bookkeeping such as status, source and time. Values enter through the
 * constructor or setters and leave through getters without any checking or conversion. Sender and
 * receiver data sit in parallel field pairs (sendid/receid, sendname/recename, sendimg/receimg),
 * and each member of a pair is set on its own. The class is not Serializable.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 父母圈私聊表
 * 
 * 
 */
public class TBFMQSLItem {

	private String id;// 编号,主键,自增长,int

	private String areaid;// 地区编号,

	private String schid;// 学校编号,

	private String sendid;// 发送用户编号,

	private String receid;// 接收用户编号,

	private String content;// 内容,

	/**
	 * Only a String is stored here. No check restricts it to the txt and sound values named beside
	 * it, so any other text is kept as given.
	 */
	private String contenttype;// 内容类型 有txt和sound,

	private String status;// 状态,

	private String delid;// 删除用户编号,

	private String source;// 来源,

	private String submittime;// 时间,

	private String sendname;// 发送用户姓名,

	private String recename;// 接收用户姓名,

	private String sendimg;// 发送用户头像,

	private String receimg;// 接收用户头像,

	/**
	 * All fields start null.
	 */
	public TBFMQSLItem() {

	}

	/**
	 * The parameter order puts sendid before receid but places sendname, recename, sendimg and
	 * receimg last. With fifteen String arguments, a slip in order compiles and misfiles data
	 * without any error.
	 */
	public TBFMQSLItem(String id, String areaid, String schid, String sendid,
			String receid, String content, String contenttype, String status,
			String delid, String source, String submittime, String sendname,
			String recename, String sendimg, String receimg) {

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
		this.sendimg = sendimg;
		this.receimg = receimg;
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

	public String getSendimg() {
		return sendimg;
	}

	public void setSendimg(String sendimg) {
		this.sendimg = sendimg;
	}

	public String getReceimg() {
		return receimg;
	}

	public void setReceimg(String receimg) {
		this.receimg = receimg;
	}

}
