/*
 * Holds one headline item as ten strings, set all at once by the ten-argument constructor or one
 * by one with setters. Unlike most of its neighbours it does not implement Serializable, so Java
 * serialization of an instance as it stands fails with NotSerializableException.
 */
package com.alvalor.eschool.mobile.vo;

/*
 * 发现-头条-数据bean
 */
public class Fmkt {
	private String id;
	private String title;
	private String writer;
	private String source;
	private String furnish;

	private String keyword;
	private String bigid;
	private String midid;
	private String litid;
	/**
	 * Stored as text, so ordering items by it with String comparison would put 10 before 9;
	 * numeric order needs parsing first.
	 */
	private String vouch;// 推荐排序

	public Fmkt() {
		super();
	}

	/**
	 * Arguments are stored in the order id, title, writer, source, furnish, keyword, bigid, midid,
	 * litid, vouch; all are Strings, so a swap goes unnoticed by the compiler.
	 */
	public Fmkt(String id, String title, String writer, String source,
			String furnish, String keyword, String bigid, String midid,
			String litid, String vouch) {
		super();
		this.id = id;
		this.title = title;
		this.writer = writer;
		this.source = source;
		this.furnish = furnish;
		this.keyword = keyword;
		this.bigid = bigid;
		this.midid = midid;
		this.litid = litid;
		this.vouch = vouch;
	}

	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFurnish() {
		return furnish;
	}

	public void setFurnish(String furnish) {
		this.furnish = furnish;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getBigid() {
		return bigid;
	}

	public void setBigid(String bigid) {
		this.bigid = bigid;
	}

	public String getMidid() {
		return midid;
	}

	public void setMidid(String midid) {
		this.midid = midid;
	}

	public String getLitid() {
		return litid;
	}

	public void setLitid(String litid) {
		this.litid = litid;
	}

	public String getVouch() {
		return vouch;
	}

	public void setVouch(String vouch) {
		this.vouch = vouch;
	}

}
