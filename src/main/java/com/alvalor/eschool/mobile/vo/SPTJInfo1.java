/*
 * Carries one record of thirteen String fields, set together by the constructor or separately by
 * setters and returned unchanged by getters. Every value stays a String, including flags such as
 * isrep and status and the two dates, so any parsing or comparison is left to callers. Unlike
 * SPTJInfo, this class does not implement Serializable, so writing an instance through Java
 * serialization throws NotSerializableException.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 回复评价
 *
 */
public class SPTJInfo1 {

	private String rownumber;
	
	private String isrep;
	
	private String msgid;
	
	private String schid;
	
	private String recvid;
	
	
	private String pname;
	
	private String pjxtcode;
	
	private String askcontent;
	
	private String askdate;
	
	private String tjxtcode;
	
	private String repcontent;//回复内容
	
	private String status; 
	
	private String repdate; //回复时间

	

	/**
	 * Leaves every field null until a setter is called, so getters on a fresh instance return
	 * null.
	 */
	public SPTJInfo1(){
		
	}
	
	
	
	/**
	 * All thirteen parameters are Strings, so swapping two arguments still compiles. The order
	 * must follow the parameter list exactly: for example, askcontent is eighth and askdate ninth.
	 */
	public SPTJInfo1(String rownumber, String isrep, String msgid,
			String schid, String recvid, String pname, String pjxtcode,
			String askcontent, String askdate, String tjxtcode,
			String repcontent, String status, String repdate) {
		super();
		this.rownumber = rownumber;
		this.isrep = isrep;
		this.msgid = msgid;
		this.schid = schid;
		this.recvid = recvid;
		this.pname = pname;
		this.pjxtcode = pjxtcode;
		this.askcontent = askcontent;
		this.askdate = askdate;
		this.tjxtcode = tjxtcode;
		this.repcontent = repcontent;
		this.status = status;
		this.repdate = repdate;
	}



	public String getRownumber() {
		return rownumber;
	}



	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}



	public String getIsrep() {
		return isrep;
	}



	public void setIsrep(String isrep) {
		this.isrep = isrep;
	}



	public String getMsgid() {
		return msgid;
	}



	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}



	public String getSchid() {
		return schid;
	}



	public void setSchid(String schid) {
		this.schid = schid;
	}



	public String getRecvid() {
		return recvid;
	}



	public void setRecvid(String recvid) {
		this.recvid = recvid;
	}



	public String getPname() {
		return pname;
	}



	public void setPname(String pname) {
		this.pname = pname;
	}



	public String getPjxtcode() {
		return pjxtcode;
	}



	public void setPjxtcode(String pjxtcode) {
		this.pjxtcode = pjxtcode;
	}



	public String getAskcontent() {
		return askcontent;
	}



	public void setAskcontent(String askcontent) {
		this.askcontent = askcontent;
	}



	public String getAskdate() {
		return askdate;
	}



	public void setAskdate(String askdate) {
		this.askdate = askdate;
	}



	public String getTjxtcode() {
		return tjxtcode;
	}



	public void setTjxtcode(String tjxtcode) {
		this.tjxtcode = tjxtcode;
	}



	public String getRepcontent() {
		return repcontent;
	}



	public void setRepcontent(String repcontent) {
		this.repcontent = repcontent;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public String getRepdate() {
		return repdate;
	}



	public void setRepdate(String repdate) {
		this.repdate = repdate;
	}
	
}
