/*
 * Serializable record of one message as a reader sees it: id, content, sender id and name, submit
 * time, read flag, type, receiver name and a row number. All nine values are Strings set through
 * the constructor or the setters.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 公共消息封装信息
 */
public class MyMessage implements Serializable{

	/**
	 * Kept fixed so serialized copies stay readable after compatible edits. A new value makes old
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 3L;
	private String MESSAGEID;    //id
	private String CONTENT;      //内容
	private String SENDID;       //发送者id编码
	private String SENDNAME;     //发送者
	private String SUBMITTIME;   //时间
	/**
	 * The flag is a String, so test it with "1".equals(isread); == would compare references, not
	 * text.
	 */
	private String isread;       //未读：0 已读：1
	private String msgtype;      
	private String recename;     
	private String SerialNumber; //行数
	public MyMessage() {}
	public MyMessage(String mESSAGEID, String cONTENT, String sENDID,
					 String sENDNAME, String sUBMITTIME, String isread, String msgtype,
					 String recename, String serialNumber) {
		// These assignments work without "this." because each parameter name differs from its
		// field only in letter case, which Java treats as a different identifier, as with
		// mESSAGEID and MESSAGEID. If a parameter were renamed to match its field exactly, the
		// line would assign the parameter to itself.
		super();
		MESSAGEID = mESSAGEID;
		CONTENT = cONTENT;
		SENDID = sENDID;
		SENDNAME = sENDNAME;
		SUBMITTIME = sUBMITTIME;
		this.isread = isread;
		this.msgtype = msgtype;
		this.recename = recename;
		SerialNumber = serialNumber;
	}
	public String getMESSAGEID() {
		return MESSAGEID;
	}
	public void setMESSAGEID(String mESSAGEID) {
		MESSAGEID = mESSAGEID;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getSENDID() {
		return SENDID;
	}
	public void setSENDID(String sENDID) {
		SENDID = sENDID;
	}
	public String getSENDNAME() {
		return SENDNAME;
	}
	public void setSENDNAME(String sENDNAME) {
		SENDNAME = sENDNAME;
	}
	public String getSUBMITTIME() {
		return SUBMITTIME;
	}
	public void setSUBMITTIME(String sUBMITTIME) {
		SUBMITTIME = sUBMITTIME;
	}
	public String getIsread() {
		return isread;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getRecename() {
		return recename;
	}
	public void setRecename(String recename) {
		this.recename = recename;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	
}
