/*
 * Holds one rating record with teacher-side fields (level, time, remark) and parent-side fields
 * (level, time, remark), plus ids, status, name and channel. All fourteen values are Strings, set
 * through either a fourteen-argument constructor or setters. Nothing ties the teacher and parent
 * halves together or checks their values, and the class does not implement Serializable.
 */
package com.alvalor.eschool.mobile.vo;

public class ZTPG {

	private String id;//id
	private String pgchildid;//被评价孩子ID
	private String tecid;//老师ID
	/**
	 * Levels are free text, so nothing restricts them to a fixed scale, and the teacher and parent
	 * levels can hold any values independently.
	 */
	private String tecpglevel;//老师评价等级
	private String parid;//家长ID
	private String parlevel;//家长评价等级
	private String studentid;//孩子ID
	/**
	 * status is an unconstrained String whose meanings are not defined in this class. Check the
	 * code that writes it before relying on a particular value.
	 */
	private String status;//评价状态
	private String tecaddtime;  //老师评价时间
	private String parddtime;//家长评价时间
	private String parentremark;//家长备注
	private String teacherremark;  //老师备注
	private String pgname;//被评价孩子姓名
	private String channel;//频道
	
	
	public ZTPG() {
		super();
	}
	

	
	
	/**
	 * All fourteen arguments are positional Strings, and similar teacher and parent fields sit
	 * close together (tecaddtime before parddtime, parentremark before teacherremark). An argument
	 * swap therefore compiles and goes unnoticed.
	 */
	public ZTPG(String id, String pgchildid, String tecid, String tecpglevel,
			String parid, String parlevel, String studentid, String status,
			String tecaddtime, String parddtime, String parentremark,
			String teacherremark, String pgname, String channel) {
		super();
		this.id = id;
		this.pgchildid = pgchildid;
		this.tecid = tecid;
		this.tecpglevel = tecpglevel;
		this.parid = parid;
		this.parlevel = parlevel;
		this.studentid = studentid;
		this.status = status;
		this.tecaddtime = tecaddtime;
		this.parddtime = parddtime;
		this.parentremark = parentremark;
		this.teacherremark = teacherremark;
		this.pgname = pgname;
		this.channel = channel;
	}




	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getPgchildid() {
		return pgchildid;
	}


	public void setPgchildid(String pgchildid) {
		this.pgchildid = pgchildid;
	}


	public String getTecid() {
		return tecid;
	}


	public void setTecid(String tecid) {
		this.tecid = tecid;
	}


	public String getTecpglevel() {
		return tecpglevel;
	}


	public void setTecpglevel(String tecpglevel) {
		this.tecpglevel = tecpglevel;
	}


	public String getParid() {
		return parid;
	}


	public void setParid(String parid) {
		this.parid = parid;
	}


	public String getParlevel() {
		return parlevel;
	}


	public void setParlevel(String parlevel) {
		this.parlevel = parlevel;
	}


	public String getStudentid() {
		return studentid;
	}


	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getTecaddtime() {
		return tecaddtime;
	}


	public void setTecaddtime(String tecaddtime) {
		this.tecaddtime = tecaddtime;
	}


	public String getParddtime() {
		return parddtime;
	}


	public void setParddtime(String parddtime) {
		this.parddtime = parddtime;
	}


	public String getParentremark() {
		return parentremark;
	}


	public void setParentremark(String parentremark) {
		this.parentremark = parentremark;
	}


	public String getTeacherremark() {
		return teacherremark;
	}


	public void setTeacherremark(String teacherremark) {
		this.teacherremark = teacherremark;
	}


	public String getPgname() {
		return pgname;
	}


	public void setPgname(String pgname) {
		this.pgname = pgname;
	}




	public String getChannel() {
		return channel;
	}




	public void setChannel(String channel) {
		this.channel = channel;
	}
	

}
