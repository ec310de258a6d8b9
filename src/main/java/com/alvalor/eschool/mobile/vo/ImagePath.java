package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 视频推荐（SPTJInfo）图片列表中的一项，由 gson 按 JSON 键 imgURL 填入
 */
public class ImagePath implements Serializable {

	/**
	 * There is no setter and Gson fills it, so the name must stay imgURL, case included.
	 */
	private String imgURL;//图片地址

	public String getImgURL() {
		return imgURL;
	}
}
