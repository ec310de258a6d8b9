/*
 * Holds one list entry as twenty fields: eighteen plain strings and two lists of Url objects. An
 * instance is either built whole by the twenty-argument constructor or created empty and filled
 * through the setters, each of which stores its argument unchanged. No method checks, trims,
 * parses or copies anything, so every value, null included, comes back from its getter exactly as
 * it was stored.
 */
package com.alvalor.eschool.mobile.vo;

import java.util.ArrayList;

//个人中心列表
public class PersonCenter {
	/**
	 * Kept as text like every scalar field here, so any ordering or arithmetic on this value needs
	 * the caller to parse it first.
	 */
	private String rownumber;
	private String speechsound;
	private String themeid;
	private String msgid;
	/**
	 * Both list fields hold the caller's ArrayList reference itself, so adding to or clearing that
	 * list after handing it in changes what this object reports.
	 */
	private ArrayList<Url> imagelist;
	private ArrayList<Url> lshowimg;
	private String recvid;
	private String recvname;
	private String jxtcode;
	private String userid;
	private String username;
	private String userimg;
	private String content;
	private String addtime;
	/**
	 * fcontent, faddtime, fsendid, fmsgid and fusername carry the same names as fields of
	 * PinlunInfo, but no code here copies values between the two types.
	 */
	private String fcontent;
	private String faddtime;
	private String fsendid;
	private String fmsgid;
	/**
	 * Stored as a string, so an empty or non-numeric value is accepted as is.
	 */
	private String rpnum;
	private String fusername;
	/**
	 * Leaves all twenty fields null, including both lists, so getImagelist and getLshowimg return
	 * null until a list is set.
	 */
	public PersonCenter() {
		super();
	}
	/**
	 * Parameter order matches field declaration order; since eighteen of the arguments are
	 * Strings, swapping two of them still compiles, so positions must be checked when fields are
	 * added or reordered.
	 */
	public PersonCenter(String rownumber, String speechsound, String themeid,
			String msgid, ArrayList<Url> imagelist, ArrayList<Url> lshowimg,
			String recvid, String recvname, String jxtcode, String userid,
			String username, String userimg, String content, String addtime,
			String fcontent, String faddtime, String fsendid, String fmsgid,
			String rpnum, String fusername) {
		super();
		this.rownumber = rownumber;
		this.speechsound = speechsound;
		this.themeid = themeid;
		this.msgid = msgid;
		this.imagelist = imagelist;
		this.lshowimg = lshowimg;
		this.recvid = recvid;
		this.recvname = recvname;
		this.jxtcode = jxtcode;
		this.userid = userid;
		this.username = username;
		this.userimg = userimg;
		this.content = content;
		this.addtime = addtime;
		this.fcontent = fcontent;
		this.faddtime = faddtime;
		this.fsendid = fsendid;
		this.fmsgid = fmsgid;
		this.rpnum = rpnum;
		this.fusername = fusername;
	}
	public String getRownumber() {
		return rownumber;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public String getSpeechsound() {
		return speechsound;
	}
	public void setSpeechsound(String speechsound) {
		this.speechsound = speechsound;
	}
	public String getThemeid() {
		return themeid;
	}
	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	/**
	 * Returns the live list rather than a copy, so changes made through the returned list affect
	 * this object.
	 */
	public ArrayList<Url> getImagelist() {
		return imagelist;
	}
	public void setImagelist(ArrayList<Url> imagelist) {
		this.imagelist = imagelist;
	}
	public ArrayList<Url> getLshowimg() {
		return lshowimg;
	}
	public void setLshowimg(ArrayList<Url> lshowimg) {
		this.lshowimg = lshowimg;
	}
	public String getRecvid() {
		return recvid;
	}
	public void setRecvid(String recvid) {
		this.recvid = recvid;
	}
	public String getRecvname() {
		return recvname;
	}
	public void setRecvname(String recvname) {
		this.recvname = recvname;
	}
	public String getJxtcode() {
		return jxtcode;
	}
	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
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
	public String getFaddtime() {
		return faddtime;
	}
	public void setFaddtime(String faddtime) {
		this.faddtime = faddtime;
	}
	public String getFsendid() {
		return fsendid;
	}
	public void setFsendid(String fsendid) {
		this.fsendid = fsendid;
	}
	public String getFmsgid() {
		return fmsgid;
	}
	public void setFmsgid(String fmsgid) {
		this.fmsgid = fmsgid;
	}
	public String getRpnum() {
		return rpnum;
	}
	public void setRpnum(String rpnum) {
		this.rpnum = rpnum;
	}
	public String getFusername() {
		return fusername;
	}
	public void setFusername(String fusername) {
		this.fusername = fusername;
	}
}
