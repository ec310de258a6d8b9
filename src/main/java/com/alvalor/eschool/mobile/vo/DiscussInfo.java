/*
 * Carries one reply to a message as six strings, filled either all at once by the six-argument
 * constructor or field by field through setters, and printed in full by toString.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/*
 * 归属于留言评论评论者信息
 */
public class DiscussInfo implements Serializable {

	private String fcontent; // 评论内容
	private String fsendid; // 评论人id
	private String faddtime; // 评论时间
	private String fmsgid; // 留言id
	private String fusername; // 评论人姓名
	private String duty; // 留言职责

	public DiscussInfo() {
	}

	/**
	 * Arguments are taken in field declaration order; because every parameter is a String, a call
	 * that passes them shifted still compiles and quietly stores each value in the wrong field.
	 */
	public DiscussInfo(String fcontent, String fsendid, String faddtime,
			String fmsgid, String fusername, String duty) {
		super();
		this.fcontent = fcontent;
		this.fsendid = fsendid;
		this.faddtime = faddtime;
		this.fmsgid = fmsgid;
		this.fusername = fusername;
		this.duty = duty;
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

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	/**
	 * Lists all six fields by name in declaration order, printing null for any field that was
	 * never set.
	 */
	@Override
	public String toString() {
		return "DiscussInfo [fcontent=" + fcontent + ", fsendid=" + fsendid
				+ ", faddtime=" + faddtime + ", fmsgid=" + fmsgid
				+ ", fusername=" + fusername + ", duty=" + duty + "]";
	}

}
