/*
 * Describes one activity entry: its row, theme id and title, banner image, page link, time and
 * status. All of these are strings in a Serializable bean filled by setters or by the
 * seven-argument constructor. Nothing here checks or converts any value.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class Huodong implements Serializable {
	
	private String rownumber;
	private String themeid;
	private String themetitle;//主题标题
	private String banner;//主题显示图片
	private String h5url;//h5动态的链接
	private String sctime;//时间
	/**
	 * Compare this status with equals against "0" or "1"; null or any other text matches neither
	 * state.
	 */
	private String status;//主题状态(0未开始/活动，1已开始/活动)
	
	public Huodong(){
		
	}
	
	

	/**
	 * The arguments are all String and follow the field order, so their order must match when
	 * calling.
	 */
	public Huodong(String rownumber, String themeid, String themetitle,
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
