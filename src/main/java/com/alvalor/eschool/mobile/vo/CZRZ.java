/*
 * Holds one growth-log entry as read-only strings. There are no setters and no constructor
 * arguments, so only reflection can fill the fields, and any field left unfilled reads as null.
 * Being Serializable, it can travel in an Intent or Bundle.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 一条成长日志（CZRZListAdapter 的一行）：教师、时间、内容和最多五张图片（imgurlN / thumbnailN）
 */
public class CZRZ implements Serializable {

	private String teachername;//教师姓名
	private String submittime;//提交时间
	private String contents;//内容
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

	public String getTeachername() {
		return teachername;
	}

	public String getSubmittime() {
		return submittime;
	}

	public String getContents() {
		return contents;
	}

	/**
	 * No picture count is stored. Which of the five numbered slots are in use can only be told
	 * from the slot values themselves.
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
