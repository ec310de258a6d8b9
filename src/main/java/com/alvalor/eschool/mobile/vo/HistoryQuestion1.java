/*
 * Holds one history record as seventeen strings, filled by a sixteen-argument constructor or by
 * setters and read back through getters. ModuleName is the one field the constructor leaves out,
 * so it stays null until setModuleName is called. Several fields start with a capital letter,
 * which is why the constructor and their setters assign them without this.: the lowercase
 * parameters never shadow them.
 */
package com.alvalor.eschool.mobile.vo;

public class HistoryQuestion1 {
	private String ModuleName;// 类别说明

	private String probid;
	private String userid;
	private String Probcontext;
	/**
	 * Havefile, filepath and filepath2 are independent strings; nothing in this class ties
	 * Havefile to whether either path is set.
	 */
	private String Havefile;
	private String filepath;
	private String filepath2;
	private String Protype;
	private String Submittime;
	private String Resultcontext;
	private String Responsetime;
	/**
	 * Held as text, so a check for the replied state must compare against the string "2", not the
	 * number 2.
	 */
	private String Status;// 状态 2表示已回复，1 表示未回复
	private String reuserid;
	private String Appname;
	private String fileserver;
	/**
	 * score is text as well, so numeric use needs parsing by the caller, for example turning "4.5"
	 * into a number with Double.parseDouble.
	 */
	private String score;
	private String scorereason;

	public HistoryQuestion1() {
	}

	/**
	 * Takes sixteen String parameters in field order from probid to scorereason, skipping
	 * ModuleName; a call with two values swapped compiles and stores both in the wrong fields.
	 */
	public HistoryQuestion1(String probid, String userid, String probcontext,
			String havefile, String filepath, String filepath2, String protype,
			String submittime, String resultcontext, String responsetime,
			String status, String reuserid, String appname,
			String fileserver, String score, String scorereason) {
		super();
		this.probid = probid;
		this.userid = userid;
		Probcontext = probcontext;
		Havefile = havefile;
		this.filepath = filepath;
		this.filepath2 = filepath2;
		Protype = protype;
		Submittime = submittime;
		Resultcontext = resultcontext;
		Responsetime = responsetime;
		Status = status;
		this.reuserid = reuserid;
		Appname = appname;
		this.fileserver = fileserver;
		this.score = score;
		this.scorereason = scorereason;
	}

	public String getProbid() {
		return probid;
	}

	public void setProbid(String probid) {
		this.probid = probid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getProbcontext() {
		return Probcontext;
	}

	public void setProbcontext(String probcontext) {
		Probcontext = probcontext;
	}

	public String getHavefile() {
		return Havefile;
	}

	public void setHavefile(String havefile) {
		Havefile = havefile;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilepath2() {
		return filepath2;
	}

	public void setFilepath2(String filepath2) {
		this.filepath2 = filepath2;
	}

	public String getProtype() {
		return Protype;
	}

	public void setProtype(String protype) {
		Protype = protype;
	}

	public String getSubmittime() {
		return Submittime;
	}

	public void setSubmittime(String submittime) {
		Submittime = submittime;
	}

	public String getResultcontext() {
		return Resultcontext;
	}

	public void setResultcontext(String resultcontext) {
		Resultcontext = resultcontext;
	}

	public String getResponsetime() {
		return Responsetime;
	}

	public void setResponsetime(String responsetime) {
		Responsetime = responsetime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getReuserid() {
		return reuserid;
	}

	public void setReuserid(String reuserid) {
		this.reuserid = reuserid;
	}

	public String getAppname() {
		return Appname;
	}

	public void setAppname(String appname) {
		Appname = appname;
	}

	public String getFileserver() {
		return fileserver;
	}

	public void setFileserver(String fileserver) {
		this.fileserver = fileserver;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScorereason() {
		return scorereason;
	}

	public void setScorereason(String scorereason) {
		this.scorereason = scorereason;
	}

	public String getModuleName() {
		return ModuleName;
	}

	/**
	 * Assigns the capitalized ModuleName field, and it is the only way to fill that field, since
	 * no constructor takes it.
	 */
	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}

}
