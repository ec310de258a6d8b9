/*
 * Holds five strings for one picture record and can be serialized. It is built either empty or
 * with all five values through the constructor, whose argument order (aid, showimg, lshowimg,
 * remark, jxtcode) differs from the field declaration order.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 图片信息实体类
 * */
public class Photo implements Serializable{
	private String showimg;
	/**
	 * Java serialization compares this value, fixed at 2, when reading a stored Photo back;
	 * changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 2L;
	private String remark;
	private String aid;
	private String lshowimg;
	private String jxtcode;
	public Photo(){
		super();
		}
	
	public Photo(String aid, String showimg,String lshowimg,String remark,String jxtcode) {
		super();
		this.aid = aid;
		this.showimg = showimg;
		this.lshowimg=lshowimg;
		this.remark = remark;
		this.jxtcode=jxtcode;
	}



	/**
	 * Static, so the version number can be read without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLshowimg() {
		return lshowimg;
	}

	public void setLshowimg(String lshowimg) {
		this.lshowimg = lshowimg;
	}


	public String getAid() {
		return aid;
	}


	public void setAid(String aid) {
		this.aid = aid;
	}


	public String getJxtcode() {
		return jxtcode;
	}


	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}

}
