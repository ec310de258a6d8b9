package com.alvalor.eschool.mobile.vo;

/**
 * 本地数据库（FinalDb）中保存的一条评论：评论人与评论内容；id 为 FinalDb 的主键
 */
public class PinlunInfo_DB {

	/**
	 * There are no setters, so FinalDb fills the fields by reflection.
	 */
	private int id;//主键
	private String userName;//评论人
	private String content;//评论内容

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}
}
