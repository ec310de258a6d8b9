/*
 * Holds one record as six String fields with getters and setters. The class is Serializable under
 * a fixed id and prints as its classname alone.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class UserClass implements Serializable{

	/**
	 * Deserialization rejects a stream whose stored id differs, so changing 4L breaks reading
	 * older serialized instances.
	 */
	private static final long serialVersionUID = 4L;

	private String rownumber;

	private String areaid;

	private String schid;

	private String classid;

	private String classname;

	private String jxtcode;

	public UserClass() {
		
	}

	public UserClass(String rownumber, String areaid, String schid,
			String classid, String classname, String jxtcode) {
		super();
		this.rownumber = rownumber;
		this.areaid = areaid;
		this.schid = schid;
		this.classid = classid;
		this.classname = classname;
		this.jxtcode = jxtcode;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getSchid() {
		return schid;
	}

	public void setSchid(String schid) {
		this.schid = schid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getJxtcode() {
		return jxtcode;
	}

	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}

	@Override
	public String toString() {
		 
		// Only classname is returned, so two objects with the same classname but different classid
		// print identically. A null classname makes toString return null rather than the text
		// "null".
		return classname;
	}



}
