package com.alvalor.eschool.mobile.vo;

/**
 * 首页模块: one module of the home screen's grid, as the server lists it (main_model, parsed by
 * Gson): its module id picks the screen and local icon, imaglist is the address of its own icon.
 */
public class MainModleInfo {

	/**
	 * There are no setters. Gson fills these by field name, so the names must match the JSON keys.
	 */
	private String moduleid;
	private String imaglist;

	public String getModuleid() {
		return moduleid;
	}

	public String getImaglist() {
		return imaglist;
	}
}
