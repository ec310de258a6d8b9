/*
 * Holds a message's text and time together with the fields of one reply to it, all as plain
 * strings set one by one through setters, since the class declares only the default constructor.
 * Unlike DiscussInfo, whose f-prefixed fields it repeats apart from duty, it does not implement
 * Serializable.
 */
package com.alvalor.eschool.mobile.vo;

public class CommentList {
	private String guid;
	private String content;
	private String addtime;//留言时间
	private String fcontent; // 评论回复内容
	private String fsendid; // 评论回复发送人id
	private String faddtime; // 评论回复时间
	/**
	 * Each f-prefixed field holds a single value, so one instance can carry at most one reply next
	 * to its message.
	 */
	private String fmsgid;
	private String fusername;
	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	
	
	
	
	public String getFcontent() {
		return fcontent;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public String getFsendid() {
		return fsendid;
	}
	public void setFsendid(String fsendid) {
		this.fsendid = fsendid;
	}
	public String getFaddtime() {
		return faddtime;
	}
	public void setFaddtime(String faddtime) {
		this.faddtime = faddtime;
	}
	public String getFmsgid() {
		return fmsgid;
	}
	public void setFmsgid(String fmsgid) {
		this.fmsgid = fmsgid;
	}
	public String getFusername() {
		return fusername;
	}
	public void setFusername(String fusername) {
		this.fusername = fusername;
	}
	
	
	
	
	

}
