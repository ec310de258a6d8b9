/*
 * Value object for one article: every field is set once by the constructor and there are no
 * setters, so an instance never changes after it is built.
 */
package com.alvalor.eschool.mobile.activity;

/**
 * 父母课堂文章详情（famwxart_detail 的 retObj 第一项：id、title、source、furnish、keyword、writer、content、subtime）
 */
public class FmktDetail {

	private String id;
	private String title;//标题
	private String source;//来源
	private String furnish;//提供者
	private String keyword;//关键字
	private String writer;//作者
	/**
	 * Kept as the HTML string given; nothing here escapes or strips tags.
	 */
	private String content;//正文（html）
	private String subtime;//发表时间

	public FmktDetail(String id, String title, String source, String furnish, String keyword,
			String writer, String content, String subtime) {
		this.id = id;
		this.title = title;
		this.source = source;
		this.furnish = furnish;
		this.keyword = keyword;
		this.writer = writer;
		this.content = content;
		this.subtime = subtime;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getWriter() {
		return writer;
	}

	public String getContent() {
		return content;
	}

	public String getSubtime() {
		return subtime;
	}
}
