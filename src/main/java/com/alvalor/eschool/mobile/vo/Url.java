package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 一张图片的地址（imagelist / lshowimg 中的一项，JSON 键 imgURL）；可放入 Bundle 传递
 */
public class Url implements Serializable {

	/**
	 * The field name must stay imgURL, since it has to match the JSON key imgURL.
	 */
	private String imgURL;//图片地址

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
