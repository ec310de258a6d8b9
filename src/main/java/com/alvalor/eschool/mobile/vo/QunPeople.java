/*
 * Holds twelve strings about one member of a group and can be serialized. It is built whole
 * through the twelve-argument constructor or created empty and filled through setters, and the
 * getters return values exactly as stored. toString gives a one-line dump of all twelve fields in
 * declaration order. QunPeopleInfo carries ten of the same field names but drops utype and isyq
 * and adds id and mobile.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 群里的人的信息
 */
public class QunPeople implements Serializable{

	private String q_classid;
	private String q_classname;
	private String q_schid;
	private String q_studentid;
	private String q_stuname;
	private String submittime;
	/**
	 * status, utype and isyq are free text; no method limits them to a fixed set of values.
	 */
	private String status;
	private String areaid;
	private String q_gradeid;
	private String utype;
	private String userimg;
	private String isyq;

	/**
	 * Leaves all fields null; toString then prints each one as the word null rather than failing,
	 * because string concatenation turns null into "null".
	 */
	public QunPeople(){
		super();
	}


	/**
	 * Parameters follow field order; since all twelve are Strings, they are matched only by
	 * position.
	 */
	public QunPeople(String q_classid, String q_classname, String q_schid,
			String q_studentid, String q_stuname, String submittime,
			String status, String areaid, String q_gradeid, String utype,
			String userimg, String isyq) {
		super();
		this.q_classid = q_classid;
		this.q_classname = q_classname;
		this.q_schid = q_schid;
		this.q_studentid = q_studentid;
		this.q_stuname = q_stuname;
		this.submittime = submittime;
		this.status = status;
		this.areaid = areaid;
		this.q_gradeid = q_gradeid;
		this.utype = utype;
		this.userimg = userimg;
		this.isyq = isyq;
	}


	public String getQ_classid() {
		return q_classid;
	}


	public void setQ_classid(String q_classid) {
		this.q_classid = q_classid;
	}


	public String getQ_classname() {
		return q_classname;
	}


	public void setQ_classname(String q_classname) {
		this.q_classname = q_classname;
	}


	public String getQ_schid() {
		return q_schid;
	}


	public void setQ_schid(String q_schid) {
		this.q_schid = q_schid;
	}


	public String getQ_studentid() {
		return q_studentid;
	}


	public void setQ_studentid(String q_studentid) {
		this.q_studentid = q_studentid;
	}


	public String getQ_stuname() {
		return q_stuname;
	}


	public void setQ_stuname(String q_stuname) {
		this.q_stuname = q_stuname;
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


	public String getAreaid() {
		return areaid;
	}


	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}


	public String getQ_gradeid() {
		return q_gradeid;
	}


	public void setQ_gradeid(String q_gradeid) {
		this.q_gradeid = q_gradeid;
	}


	public String getUtype() {
		return utype;
	}


	public void setUtype(String utype) {
		this.utype = utype;
	}


	public String getUserimg() {
		return userimg;
	}


	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}


	public String getIsyq() {
		return isyq;
	}


	public void setIsyq(String isyq) {
		this.isyq = isyq;
	}


	/**
	 * Builds the text by concatenation. For example, q_classid "3" and q_classname "A" start the
	 * result as "QunPeople [q_classid=3, q_classname=A, ...". Any new field appears here only if
	 * it is added to this expression.
	 */
	@Override
	public String toString() {
		return "QunPeople [q_classid=" + q_classid + ", q_classname="
				+ q_classname + ", q_schid=" + q_schid + ", q_studentid="
				+ q_studentid + ", q_stuname=" + q_stuname + ", submittime="
				+ submittime + ", status=" + status + ", areaid=" + areaid
				+ ", q_gradeid=" + q_gradeid + ", utype=" + utype
				+ ", userimg=" + userimg + ", isyq=" + isyq + "]";
	}


	
}
