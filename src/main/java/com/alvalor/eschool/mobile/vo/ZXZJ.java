/*
 * Holds a small record of four String fields (id, name, userimg and midid), built empty or from
 * all four values and read through accessors. It is Serializable with a fixed version number.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class ZXZJ implements Serializable {

	/** long:版本号 */
	private static final long serialVersionUID = (long) 5;
	private String id; // ID
	private String name; // 名称
	private String userimg; // 头像
	private String midid; // 其他ID

	public ZXZJ() {
		super();
	}

	/**
	 * Argument order is id, name, userimg, midid, which matches the field order rather than the
	 * getter order below.
	 */
	public ZXZJ(String id, String name, String userimg, String midid) {
		super();
		this.id = id;
		this.name = name;
		this.userimg = userimg;
		this.midid = midid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getMidid() {
		return midid;
	}

	public void setMidid(String midid) {
		this.midid = midid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
