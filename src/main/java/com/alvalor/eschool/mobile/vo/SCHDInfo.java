/*
 * Holds seven strings for one entry, created either empty or whole through the seven-argument
 * constructor, then read or changed through getters and setters. It is Serializable, and no method
 * checks or converts values, so h5url, banner and sctime are kept as text exactly as given.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class SCHDInfo implements Serializable {
	private String rownumber;
	private String themeid;
	private String themetitle;
	private String banner;
	private String h5url;
	private String sctime;
	/**
	 * Free text; no method limits it to a fixed set of values.
	 */
	private String status;
	
	/**
	 * Leaves all seven fields null.
	 */
	public SCHDInfo() {
		super();
	}

	/**
	 * Parameters follow field order; since all seven are Strings, a swapped pair still compiles.
	 */
	public SCHDInfo(String rownumber, String themeid, String themetitle,
			String banner, String h5url, String sctime, String status) {
		super();
		this.rownumber = rownumber;
		this.themeid = themeid;
		this.themetitle = themetitle;
		this.banner = banner;
		this.h5url = h5url;
		this.sctime = sctime;
		this.status = status;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getThemeid() {
		return themeid;
	}

	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	public String getThemetitle() {
		return themetitle;
	}

	public void setThemetitle(String themetitle) {
		this.themetitle = themetitle;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getH5url() {
		return h5url;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public String getSctime() {
		return sctime;
	}

	public void setSctime(String sctime) {
		this.sctime = sctime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
