/*
 * Read-only, Serializable record of one news item. With no setters or constructor arguments, only
 * reflection can fill its fields, and unfilled ones read as null. Pictures come in five numbered
 * slots, each pairing a full-size address with a thumbnail.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 一条资讯（YSZXListAdapter 的一行）：标题、内容、发布人、时间和最多五张图片（imgurlN / thumbnailN）
 */
public class YSZXInfo implements Serializable {

	private String guid;//id
	private String title;//标题
	/**
	 * The getter returns this still encoded, so it must be URL-decoded before being shown as HTML.
	 */
	private String content;//内容（URL 编码的 HTML）
	private String username;//发布人
	private String addtime;//发布时间
	private String jxtcode;//发布人编号
	private String imgurl1;//图片1
	private String thumbnail1;//缩略图1
	private String imgurl2;//图片2
	private String thumbnail2;//缩略图2
	private String imgurl3;//图片3
	private String thumbnail3;//缩略图3
	private String imgurl4;//图片4
	private String thumbnail4;//缩略图4
	private String imgurl5;//图片5
	private String thumbnail5;//缩略图5

	public String getGuid() {
		return guid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUsername() {
		return username;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getJxtcode() {
		return jxtcode;
	}

	/**
	 * No image count is stored. Which of the five slots hold pictures can only be told from their
	 * values.
	 */
	public String getImgurl1() {
		return imgurl1;
	}

	public String getThumbnail1() {
		return thumbnail1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public String getThumbnail2() {
		return thumbnail2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public String getThumbnail3() {
		return thumbnail3;
	}

	public String getImgurl4() {
		return imgurl4;
	}

	public String getThumbnail4() {
		return thumbnail4;
	}

	public String getImgurl5() {
		return imgurl5;
	}

	public String getThumbnail5() {
		return thumbnail5;
	}
}
