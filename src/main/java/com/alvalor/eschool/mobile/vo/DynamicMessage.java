package com.alvalor.eschool.mobile.vo;

/**
 * Every field, counts and times included, is stored as a raw string, so callers must parse numbers
 * or dates themselves and handle null or non-numeric text.
 */
public class DynamicMessage {
	private String guid;
	private String qgradeid;
	private String title;// 标题
	private String sendname;// 姓名
	private String type;// 频道名称
	private String source;// 来源
	private String submittime;// 活动时间
	private String recontent;// 步骤描述 步骤
	private String sendid;// 用户ID
	/**
	 * Stored exactly as received; this class does no splitting of the image names.
	 */
	private String imagelist;// imagelist获取图片的名称
	private String replyid;// 回复人
	/**
	 * The field name starts with a capital letter, but the accessor pair is still getSerialNumber
	 * and setSerialNumber, so bean-style mapping sees serialNumber.
	 */
	private String SerialNumber;// 回复次数，留言次数--num
	private String userimg;// 用户头像
	private String messageid;
	
	
	
	
	/**
	 * Unlike guid, nothing in this class fills this field, so it stays null unless it is set.
	 */
	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getQgradeid() {
		return qgradeid;
	}

	public void setQgradeid(String qgradeid) {
		this.qgradeid = qgradeid;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return the submittime
	 */
	public String getSubmittime() {
		return submittime;
	}

	/**
	 * @param submittime
	 *            the submittime to set
	 */
	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	/**
	 * @return the recontent
	 */
	public String getRecontent() {
		return recontent;
	}

	/**
	 * @param recontent
	 *            the recontent to set
	 */
	public void setRecontent(String recontent) {
		this.recontent = recontent;
	}

	/**
	 * @return the sendid
	 */
	public String getSendid() {
		return sendid;
	}

	/**
	 * @param sendid
	 *            the sendid to set
	 */
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	/**
	 * @return the imagelist
	 */
	public String getImagelist() {
		return imagelist;
	}

	/**
	 * @param imagelist
	 *            the imagelist to set
	 */
	public void setImagelist(String imagelist) {
		this.imagelist = imagelist;
	}

	/**
	 * @return the replyid
	 */
	public String getReplyid() {
		return replyid;
	}

	/**
	 * @param replyid
	 *            the replyid to set
	 */
	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return SerialNumber;
	}

	/**
	 * @param serialNumber
	 *            the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.SerialNumber = serialNumber;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	

	
	
	
}
