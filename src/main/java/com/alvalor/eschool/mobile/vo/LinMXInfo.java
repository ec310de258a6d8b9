/*
 * Holds one record as fourteen String properties. The first thirteen match LinTeacherYuy field for
 * field and in constructor order, and SerialNumber is added at the end. Values enter through the
 * full constructor or the setters and are returned unchanged by the getters, with no conversion or
 * validation.
 */
package com.alvalor.eschool.mobile.vo;

public class LinMXInfo {
	private String id;
	private String uname;
	private String rant;
	private String tel;
	private String ydate;
	private String intro;
	private String reuserid;
	private String reintro;
	private String retime;
	private String isopen;
	private String submittime;
	private String setpass;
	private String stauts;
	/**
	 * Unlike the other fields, this name starts with a capital letter, but its accessors are still
	 * getSerialNumber and setSerialNumber.
	 */
	private String SerialNumber;
	
	public LinMXInfo(){}
	
	/**
	 * Arguments are matched by position only, and all are String, so the caller must pass them in
	 * exactly this order.
	 */
	public LinMXInfo(String id,String uname,String rant,String tel,String ydate,
			String intro,String reuserid,String reintro,String retime,
			String isopen,String submittime,String setpass,String stauts,
			String SerialNumber){
		this.id=id;
		this.uname=uname;
		this.rant=rant;
		this.tel=tel;
		this.ydate=ydate;
		this.intro=intro;
		this.reuserid=reuserid;
		this.reintro=reintro;
		this.retime=retime;
		this.isopen=isopen;
		this.submittime=submittime;
		this.setpass=setpass;
		this.stauts=stauts;
		this.SerialNumber=SerialNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getRant() {
		return rant;
	}

	public void setRant(String rant) {
		this.rant = rant;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getYdate() {
		return ydate;
	}

	public void setYdate(String ydate) {
		this.ydate = ydate;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getReuserid() {
		return reuserid;
	}

	public void setReuserid(String reuserid) {
		this.reuserid = reuserid;
	}

	public String getReintro() {
		return reintro;
	}

	public void setReintro(String reintro) {
		this.reintro = reintro;
	}

	public String getRetime() {
		return retime;
	}

	public void setRetime(String retime) {
		this.retime = retime;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getSetpass() {
		return setpass;
	}

	public void setSetpass(String setpass) {
		this.setpass = setpass;
	}

	public String getStauts() {
		return stauts;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	/**
	 * The parameter serialNumber differs from the field SerialNumber only by case, which is why
	 * the assignment needs no this. Renaming the parameter to SerialNumber would make it assign
	 * the parameter to itself and leave the field unchanged.
	 */
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	
	
}
