/*
 * Holds one teacher's display data: id, name, user type, avatar and mobile number. All are strings
 * in a plain bean filled by setters or by the five-argument constructor in field order. It does
 * not implement Serializable.
 */
package com.alvalor.eschool.mobile.vo;

public class JSFC {

	private String teacherid;//教师ID
	private String teachername;//教师姓名
	private String utype;//用户类型
	private String userimg;//用户头像
	private String mobile;//手机
	
	public JSFC(){
		
	}
	
	/**
	 * The argument order matches the field order. All arguments are String, so a swap still
	 * compiles.
	 */
	public JSFC(String teacherid, String teachername, String utype,
			String userimg, String mobile) {
		super();
		this.teacherid = teacherid;
		this.teachername = teachername;
		this.utype = utype;
		this.userimg = userimg;
		this.mobile = mobile;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
