/*
 * Serializable holder of five strings with only the implicit no-argument constructor, so every
 * field is null until its setter is called.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

//点评信息封装
public class Replist implements Serializable{

	private String repcontent;
	private String repto;
	private String reptorepmsgid;
	private String repuserid;
	private String repusername;
	
	
	
	public String getRepuserid() {
		return repuserid;
	}
	public void setRepuserid(String repuserid) {
		this.repuserid = repuserid;
	}
	public String getRepusername() {
		return repusername;
	}
	public void setRepusername(String repusername) {
		this.repusername = repusername;
	}
	public String getRepcontent() {
		return repcontent;
	}
	public void setRepcontent(String repcontent) {
		this.repcontent = repcontent;
	}
	public String getReptorepmsgid() {
		return reptorepmsgid;
	}
	public void setReptorepmsgid(String reptorepmsgid) {
		this.reptorepmsgid = reptorepmsgid;
	}
	public String getRepto() {
		return repto;
	}
	public void setRepto(String repto) {
		this.repto = repto;
	}
	/**
	 * Lists fields in a different order from their declarations, starting with repuserid and
	 * repusername. A null field prints as "null", so a fresh instance gives "Replist
	 * [repuserid=null, repusername=null, ...]".
	 */
	@Override
	public String toString() {
		return "Replist [repuserid=" + repuserid + ", repusername="
				+ repusername + ", repcontent=" + repcontent
				+ ", reptorepmsgid=" + reptorepmsgid + ", repto=" + repto + "]";
	}
	
	
}
