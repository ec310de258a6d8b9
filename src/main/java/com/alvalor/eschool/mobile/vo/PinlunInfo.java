/*
 * Holds nine strings describing one comment entry, built whole by the nine-argument constructor or
 * created empty and filled by setters. Values are stored and returned unchanged, with no checks.
 * Unlike several other holders in this package, the class is not Serializable.
 */
package com.alvalor.eschool.mobile.vo;

//对话题评论的实体
public class PinlunInfo {
	 /**
	  * Kept as text, so any ordering by this value as a string puts "10" before "9".
	  */
	 private String rownumber;
	 /**
	  * dtjxtcode and pljxtcode are separate fields with the same suffix. The constructor takes
	  * them second and last, and because both are Strings a swapped pair still compiles.
	  */
	 private String dtjxtcode;
	 private String dtmsgid;
	 private String fcontent;
	 private String fsendid;
	 private String faddtime;
	 private String fmsgid;
	 private String fusername;
	 private String pljxtcode;
	/**
	 * Leaves every field null.
	 */
	public PinlunInfo() {
		super();
	}
	public PinlunInfo(String rownumber, String dtjxtcode, String dtmsgid,
			String fcontent, String fsendid, String faddtime, String fmsgid,
			String fusername, String pljxtcode) {
		super();
		this.rownumber = rownumber;
		this.dtjxtcode = dtjxtcode;
		this.dtmsgid = dtmsgid;
		this.fcontent = fcontent;
		this.fsendid = fsendid;
		this.faddtime = faddtime;
		this.fmsgid = fmsgid;
		this.fusername = fusername;
		this.pljxtcode = pljxtcode;
	}
	public String getRownumber() {
		return rownumber;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public String getDtjxtcode() {
		return dtjxtcode;
	}
	public void setDtjxtcode(String dtjxtcode) {
		this.dtjxtcode = dtjxtcode;
	}
	public String getDtmsgid() {
		return dtmsgid;
	}
	public void setDtmsgid(String dtmsgid) {
		this.dtmsgid = dtmsgid;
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
	public String getPljxtcode() {
		return pljxtcode;
	}
	public void setPljxtcode(String pljxtcode) {
		this.pljxtcode = pljxtcode;
	}

}
