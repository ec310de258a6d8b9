/*
 * Holds one banner as five strings, built by the five-argument constructor or through setters,
 * with toString printing all five fields by name.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class HengFu implements Serializable {

	/**
	 * 横幅
	 */
	private String h5url;
	private String themeid;
	private String banner;
	private String addtime;
	private String themetitle;

	public HengFu() {
	}

	/**
	 * Arguments run h5url, themeid, banner, addtime, themetitle; as all are Strings, a swapped
	 * pair compiles and lands in the wrong fields.
	 */
	public HengFu(String h5url, String themeid, String banner, String addtime,
			String themetitle) {
		super();
		this.h5url = h5url;
		this.themeid = themeid;
		this.banner = banner;
		this.addtime = addtime;
		this.themetitle = themetitle;
	}

	public String getH5url() {
		return h5url;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public String getThemeid() {
		return themeid;
	}

	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getThemetitle() {
		return themetitle;
	}

	public void setThemetitle(String themetitle) {
		this.themetitle = themetitle;
	}

	/**
	 * Names each field in declaration order and prints null for any left unset, so an instance
	 * with only themeid set still shows four null entries.
	 */
	@Override
	public String toString() {
		return "HengFu [h5url=" + h5url + ", themeid=" + themeid + ", banner="
				+ banner + ", addtime=" + addtime + ", themetitle="
				+ themetitle + "]";
	}

}
