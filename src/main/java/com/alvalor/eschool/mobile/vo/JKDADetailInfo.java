/*
 * Holds one stored health record row. It has the same measurement fields as JKDA plus the ids of
 * the record, student, recorder and class, a record type, an add time and a status. Unlike JKDA,
 * every field here, including the three health flags, is a String. It is filled either field by
 * field after the no-argument constructor or through the 20-argument constructor, whose parameters
 * follow the field order. Nothing is parsed or validated, so callers get raw text, null included.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class JKDADetailInfo implements Serializable {

	private String rownumber;//数字	1
	/**
	 * Two separate identifiers kept side by side; nothing here relates hid to guid.
	 */
	private String hid;
	private String guid;
	/**
	 * Student and class ids are plain text, and no lookup or format check happens here.
	 */
	private String stuid;//学生ID
	/**
	 * Holds the date-only form; sjltime at the end holds the full form. The two are set
	 * independently and can disagree.
	 */
	private String jltime;//测量时间（年月日）
	private String height;//身高
	private String weight;//体重
	private String temperature;//体温
	/**
	 * These flags are text here but int in JKDA, so copying them across needs Integer.parseInt. It
	 * turns "1" into 1 but throws NumberFormatException on null or empty text.
	 */
	private String isasitia;//是否哮喘
	private String iscold;//是否常感冒
	private String isallergy;//是否过敏体质
	private String lefteyes;//左眼视力
	private String righteyes;//右眼视力
	private String note;//备注
	/**
	 * Recorder id, record type and status are raw text; no set of allowed values is enforced.
	 */
	private String recorderid;
	private String retype;
	private String addtime;//添加时间
	private String status;
	private String classid;//班级ID
	private String sjltime;//测量完整时间
	
	public JKDADetailInfo(){
		
	}
	
	
	/**
	 * Takes twenty String parameters in field order. Because they all share one type, swapped
	 * arguments compile and land in the wrong fields, for example height and weight trading
	 * places.
	 */
	public JKDADetailInfo(String rownumber, String hid, String guid,
			String stuid, String jltime, String height, String weight,
			String temperature, String isasitia, String iscold,
			String isallergy, String lefteyes, String righteyes, String note,
			String recorderid, String retype, String addtime, String status,
			String classid, String sjltime) {
		super();
		this.rownumber = rownumber;
		this.hid = hid;
		this.guid = guid;
		this.stuid = stuid;
		this.jltime = jltime;
		this.height = height;
		this.weight = weight;
		this.temperature = temperature;
		this.isasitia = isasitia;
		this.iscold = iscold;
		this.isallergy = isallergy;
		this.lefteyes = lefteyes;
		this.righteyes = righteyes;
		this.note = note;
		this.recorderid = recorderid;
		this.retype = retype;
		this.addtime = addtime;
		this.status = status;
		this.classid = classid;
		this.sjltime = sjltime;
	}


	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getStuid() {
		return stuid;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}

	public String getJltime() {
		return jltime;
	}

	public void setJltime(String jltime) {
		this.jltime = jltime;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getIsasitia() {
		return isasitia;
	}

	public void setIsasitia(String isasitia) {
		this.isasitia = isasitia;
	}

	public String getIscold() {
		return iscold;
	}

	public void setIscold(String iscold) {
		this.iscold = iscold;
	}

	public String getIsallergy() {
		return isallergy;
	}

	public void setIsallergy(String isallergy) {
		this.isallergy = isallergy;
	}

	public String getLefteyes() {
		return lefteyes;
	}

	public void setLefteyes(String lefteyes) {
		this.lefteyes = lefteyes;
	}

	public String getRighteyes() {
		return righteyes;
	}

	public void setRighteyes(String righteyes) {
		this.righteyes = righteyes;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRecorderid() {
		return recorderid;
	}

	public void setRecorderid(String recorderid) {
		this.recorderid = recorderid;
	}

	public String getRetype() {
		return retype;
	}

	public void setRetype(String retype) {
		this.retype = retype;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getSjltime() {
		return sjltime;
	}

	public void setSjltime(String sjltime) {
		this.sjltime = sjltime;
	}
	
}
