/*
 * Holds one comment entry: its text, sender id, time, fmsgid, display name and the commenter's
 * role. All six are Strings set by the constructor or the setters, with no checking.
 */
package com.alvalor.eschool.mobile.vo;

public class PL {
	private String fcontent;   //内容
	private String fsendid;    //id编码
	private String faddtime;   //时间
	private String fmsgid;     
	private String fusername;  //评论文昵称
	private String duty;       //评论人身份教师家长
	public PL() { }
	/**
	 * The arguments are positional Strings, so a swapped pair such as fsendid and fmsgid compiles
	 * without error. Keep this order.
	 */
	public PL(String fcontent, String fsendid, String faddtime, String fmsgid, String fusername,String duty) {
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
	
}
