/*
 * Detail record of one post: an image string, grade id and name, content, post id, sender id and
 * name, title, reply count, two time values, avatar and view count. All thirteen fields are
 * Strings passed through the constructor or setters unchanged, so counts and times need parsing by
 * the reader.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * Not Serializable and has no toString, so it cannot go into an object stream, and it prints as
 * the default class name and hash.
 */
public class PerTieZiDetailInfo {
/**
 * One String, not a list. This class does no splitting of it.
 */
private String imagestr;   //图片组
private String pid_gradeid;//个人文化id
private String pid_gradename;//个人文化名称
private String postcontent;//内容
private String postid;   //id
private String sendid;  //id编码
private String sendname;//昵称
private String title;//标题
/**
 * replaycou and viscou are counts held as text. For example, "15" needs Integer.parseInt. An unset
 * field returns null, which parseInt rejects with NumberFormatException.
 */
private String replaycou;//回复数
/**
 * submittime and submittime2 are filled from the tenth and eleventh constructor arguments.
 * Swapping them still compiles, so their order must be kept.
 */
private String submittime;//回复时间
private String submittime2;//发表时间
private String userimg;//头像
private String viscou;//浏览数
	public PerTieZiDetailInfo() {}
	/**
	 * Every argument is a String, so the compiler cannot catch a misordered call. The order runs
	 * from imagestr through viscou, matching the field list.
	 */
	public PerTieZiDetailInfo(String imagestr, String pid_gradeid, String pid_gradename, String postcontent,
                              String postid, String sendid, String sendname, String title, String replaycou, String submittime,
                              String submittime2, String userimg, String viscou) {
		super();
		this.imagestr = imagestr;
		this.pid_gradeid = pid_gradeid;
		this.pid_gradename = pid_gradename;
		this.postcontent = postcontent;
		this.postid = postid;
		this.sendid = sendid;
		this.sendname = sendname;
		this.title = title;
		this.replaycou = replaycou;
		this.submittime = submittime;
		this.submittime2 = submittime2;
		this.userimg = userimg;
		this.viscou = viscou;
	}
	public String getImagestr() {
		return imagestr;
	}
	public void setImagestr(String imagestr) {
		this.imagestr = imagestr;
	}
	public String getPid_gradeid() {
		return pid_gradeid;
	}
	public void setPid_gradeid(String pid_gradeid) {
		this.pid_gradeid = pid_gradeid;
	}
	public String getPid_gradename() {
		return pid_gradename;
	}
	public void setPid_gradename(String pid_gradename) {
		this.pid_gradename = pid_gradename;
	}
	public String getPostcontent() {
		return postcontent;
	}
	public void setPostcontent(String postcontent) {
		this.postcontent = postcontent;
	}
	public String getPostid() {
		return postid;
	}
	public void setPostid(String postid) {
		this.postid = postid;
	}
	public String getSendid() {
		return sendid;
	}
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}
	public String getSendname() {
		return sendname;
	}
	public void setSendname(String sendname) {
		this.sendname = sendname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getReplaycou() {
		return replaycou;
	}
	public void setReplaycou(String replaycou) {
		this.replaycou = replaycou;
	}
	public String getSubmittime() {
		return submittime;
	}
	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}
	public String getSubmittime2() {
		return submittime2;
	}
	public void setSubmittime2(String submittime2) {
		this.submittime2 = submittime2;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	public String getViscou() {
		return viscou;
	}
	public void setViscou(String viscou) {
		this.viscou = viscou;
	}
	

}
