/*
 * Holds one health measurement of a student: the dates, height, weight, temperature, eyesight, a
 * note and three health flags. It is Serializable with a fixed serialVersionUID. Unlike the detail
 * row class, its three flags are int fields, so they read as 0 when the object is built by the
 * no-argument constructor and are never set.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class JKDA implements Serializable{

	/**
	 * Changing this number makes previously serialized JKDA objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID =3L;

	private String guid;//唯一标识符
	private String jltime;//测量时间（年月日）
	private String sjltime;//测量完整时间（年月日时分秒）
	/**
	 * The measurements stay text, with no unit, range or format check.
	 */
	private String height;//身高
	private String weight;//体重
	private String temperature;//体温
	/**
	 * These flags are int, and 0 is what an unset flag reads as; the meaning of each value is not
	 * fixed here.
	 */
	private int isasitia;//是否哮喘
	private int iscold;//是否常感冒
	private int isallergy;//是否过敏体质
	private String lefteyes;//左眼视力
	private String righteyes;//右眼视力
	private String note;//备注
	
	/**
	 * Takes the three flags as int among String arguments. Callers holding string flags, such as
	 * those in JKDADetailInfo, must parse them first, and Integer.parseInt throws on null or
	 * non-numeric text.
	 */
	public JKDA(String guid, String jltime, String sjltime, String height,
			String weight, String temperature, int isasitia, int iscold,
			int isallergy, String lefteyes, String righteyes, String note) {
		super();
		this.guid = guid;
		this.jltime = jltime;
		this.sjltime = sjltime;
		this.height = height;
		this.weight = weight;
		this.temperature = temperature;
		this.isasitia = isasitia;
		this.iscold = iscold;
		this.isallergy = isallergy;
		this.lefteyes = lefteyes;
		this.righteyes = righteyes;
		this.note = note;
	}
	
	public JKDA(){
		
	}
	
	public String getJltime() {
		return jltime;
	}
	public void setJltime(String jltime) {
		this.jltime = jltime;
	}
	public String getSjltime() {
		return sjltime;
	}
	public void setSjltime(String sjltime) {
		this.sjltime = sjltime;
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
	public int getIsasitia() {
		return isasitia;
	}
	public void setIsasitia(int isasitia) {
		this.isasitia = isasitia;
	}
	public int getIscold() {
		return iscold;
	}
	public void setIscold(int iscold) {
		this.iscold = iscold;
	}
	
	public int getIsallergy() {
		return isallergy;
	}
	public void setIsallergy(int isallergy) {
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

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	
}
