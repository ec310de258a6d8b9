package com.alvalor.eschool.mobile.vo;

/**
 * 快速访问: one entry of the home screen's quick-access row, as the server lists it (quick_model,
 * parsed by Gson): module id, the name shown under it and the address of its icon.
 */
public class QuickModelInfo {

	/**
	 * There are no setters. Gson fills these by field name, so moduleid, modulename and imaglist
	 * must match the JSON keys.
	 */
	private String moduleid;
	private String modulename;
	private String imaglist;

	public String getModuleid() {
		return moduleid;
	}

	public String getModulename() {
		return modulename;
	}

	public String getImaglist() {
		return imaglist;
	}
}
