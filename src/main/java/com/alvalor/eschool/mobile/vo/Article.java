package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 专家文章列表中的一篇文章（JSON 键 id、subtime、title）；以 "Article" 放入 Bundle 传给详情页
 */
public class Article implements Serializable {

	/**
	 * Serializable for the Bundle, so any field added must be serializable too. Values come only
	 * through the constructor.
	 */
	private String id;//文章id
	private String subtime;//发表时间
	private String title;//标题

	public Article(String id, String subtime, String title) {
		this.id = id;
		this.subtime = subtime;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getSubtime() {
		return subtime;
	}

	public String getTitle() {
		return title;
	}
}
