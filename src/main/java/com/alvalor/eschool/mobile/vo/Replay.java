/*
 * Holds thirteen strings for one entry of a reply list; PostDetailInfo has the same thirteen
 * fields in the same order, plus sendid. An instance is built whole through the thirteen-argument
 * constructor or created empty and filled through setters. Each value is stored and returned as
 * is, with no checks and no link between fields such as postid and firstpostid. The class is not
 * Serializable.
 */
package com.alvalor.eschool.mobile.vo;

//回复列表
public class Replay {
	 private String firstpostid;
	 private String postid;
	 private String posttitle;
	 private String postcontent;
	 private String replayid;
	 private String replayname;
	 private String replaytime;
	 private String recontent;
	 private String userimg;
	 private String reptype;
	 private String lastcontent;
	 private String repsource;
	 /**
	  * The field name is capitalised, unlike the accessors and the constructor parameter
	  * serialNumber, which is why the constructor and setter can assign it without "this.".
	  */
	 private String SerialNumber;
	 
	/**
	 * Leaves all thirteen fields null.
	 */
	public Replay() {
		super();
	}

	public Replay(String firstpostid, String postid, String posttitle,
			String postcontent, String replayid, String replayname,
			String replaytime, String recontent, String userimg,
			String reptype, String lastcontent, String repsource,
			String serialNumber) {
		super();
		this.firstpostid = firstpostid;
		this.postid = postid;
		this.posttitle = posttitle;
		this.postcontent = postcontent;
		this.replayid = replayid;
		this.replayname = replayname;
		this.replaytime = replaytime;
		this.recontent = recontent;
		this.userimg = userimg;
		this.reptype = reptype;
		this.lastcontent = lastcontent;
		this.repsource = repsource;
		// If the parameter were named SerialNumber, this line would assign the parameter to itself
		// and leave the field null; the difference in case is what makes the assignment work.
		SerialNumber = serialNumber;
	}

	public String getFirstpostid() {
		return firstpostid;
	}

	public void setFirstpostid(String firstpostid) {
		this.firstpostid = firstpostid;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
	}

	public String getPosttitle() {
		return posttitle;
	}

	public void setPosttitle(String posttitle) {
		this.posttitle = posttitle;
	}

	public String getPostcontent() {
		return postcontent;
	}

	public void setPostcontent(String postcontent) {
		this.postcontent = postcontent;
	}

	public String getReplayid() {
		return replayid;
	}

	public void setReplayid(String replayid) {
		this.replayid = replayid;
	}

	public String getReplayname() {
		return replayname;
	}

	public void setReplayname(String replayname) {
		this.replayname = replayname;
	}

	public String getReplaytime() {
		return replaytime;
	}

	public void setReplaytime(String replaytime) {
		this.replaytime = replaytime;
	}

	public String getRecontent() {
		return recontent;
	}

	public void setRecontent(String recontent) {
		this.recontent = recontent;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getReptype() {
		return reptype;
	}

	public void setReptype(String reptype) {
		this.reptype = reptype;
	}

	public String getLastcontent() {
		return lastcontent;
	}

	public void setLastcontent(String lastcontent) {
		this.lastcontent = lastcontent;
	}

	public String getRepsource() {
		return repsource;
	}

	public void setRepsource(String repsource) {
		this.repsource = repsource;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		// Relies on the same difference in case as the constructor to reach the field without
		// "this.".
		SerialNumber = serialNumber;
	}
	 
}
