/*
 * Holds one class-space post for the mobile client: its text, media paths, counts, timestamps and
 * the poster's name and avatar. Each value is kept exactly as given, as a String or a list of
 * Strings, through plain accessor pairs that do no checks or conversion. Only the reply list has
 * behaviour of its own: its getter creates an empty list on first use, so it never returns null.
 * The class implements Serializable, so an instance's fields travel together when it is
 * serialized.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级空间数据结构
 *
 */
public class BJKJInfo2 implements Serializable{
	/**
	 * Row numbers, counts and times here are plain Strings with no validation, so callers must
	 * parse values such as repcount themselves.
	 */
	private String rownumber1;//行号
	private String repcount;//回复数
	private String llnum;//浏览量
	private String zanlist;//赞数
	private String myzannum ;//我的点赞
	private String mysharenum ;//我的转发
	private String msgid;//作业id
	private String schid;//学校id
	private String recvid;//接收人id
	private String recvname;//接收人姓名
	private String content;//内容
	private String addtime;//添加时间
	private ArrayList<String> imagelists;//图片路径数组
	private ArrayList<String> lshowimgs;//缩略图路径数组
	private String speechsound;//语音
	private String speechsoundsec;//语音
	private String jxtcode;//家校通编码
	private String username;//用户名字
	private String userimg;//用户头像
	private String reptime;
	private String videoimg;
	private String video;

	/**
	 * Starts as null and stays so until getReplist or setReplist assigns a list.
	 */
	private ArrayList<Replist> replists;
	
	
	public void setRownumber1(String rownumber1) {
		this.rownumber1 = rownumber1;
	}
	public String getRownumber1() {
		return rownumber1;
	}
	public void setRepcount(String repcount) {
		this.repcount = repcount;
	}
	public String getRepcount() {
		return repcount;
	}
	public void setLlnum(String llnum) {
		this.llnum = llnum;
	}
	public String getLlnum() {
		return llnum;
	}
	public void setZanlist(String zanlist) {
		this.zanlist = zanlist;
	}
	public String getZanlist() {
		return zanlist;
	}
	public void setMyzannum(String myzannum) {
		this.myzannum = myzannum;
	}
	public String getMyzannum() {
		return myzannum;
	}
	public void setMysharenum(String mysharenum) {
		this.mysharenum = mysharenum;
	}
	public String getMysharenum() {
		return mysharenum;
	}
	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}
	public String getJxtcode() {
		return jxtcode;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setSchid(String schid) {
		this.schid = schid;
	}
	public String getSchid() {
		return schid;
	}
	public void setRecvid(String recvid) {
		this.recvid = recvid;
	}
	public String getRecvid() {
		return recvid;
	}
	public void setRecvname(String recvname) {
		this.recvname = recvname;
	}
	public String getRecvname() {
		return recvname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getAddtime() {
		return addtime;
	}
	/**
	 * Stores the caller's own list, not a copy, so later edits to that list show here; the
	 * property is named imagelist while the field is imagelists.
	 */
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelists = imagelist;
	}
	public ArrayList<String> getImagelist() {
		return imagelists;
	}
	/**
	 * Keeps the caller's list reference as is, and the property is named lshowimg while the field
	 * is lshowimgs.
	 */
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimgs = lshowimg;
	}
	public ArrayList<String> getLshowimg() {
		return lshowimgs;
	}
	public void setSpeechsound(String speechsound) {
		this.speechsound = speechsound;
	}
	public String getSpeechsound() {
		return speechsound;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getVideo() {
		return video;
	}
	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}
	public String getVideoimg() {
		return videoimg;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setReptime(String reptime) {
		this.reptime = reptime;
	}
	public String getReptime() {
		return reptime;
	}
	public String getSpeechsoundsec() {
		return speechsoundsec;
	}
	public void setSpeechsoundsec(String speechsoundsec) {
		this.speechsoundsec = speechsoundsec;
	}
	/**
	 * Creates an empty list on the first call and returns that same live list, so callers can add
	 * replies to it directly; after setReplist(null), the next call returns a fresh empty list.
	 */
	public ArrayList<Replist> getReplist() {
		if (replists == null) {
			replists = new ArrayList<Replist>();
		}
		return replists;
	}
	/**
	 * Accepts null, because getReplist replaces a null list with an empty one on the next read.
	 */
	public void setReplist(ArrayList<Replist> replist) {
		this.replists = replist;
	}
	  
}
