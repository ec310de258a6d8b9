/*
 * Serializable holder for one list entry. It keeps its text fields, two Url lists for large images
 * and thumbnails, like and share counters with the current user's flags, and the uploader's name
 * and avatar. Every field except the two lists is a String, so counters and flags need parsing
 * before any arithmetic or boolean use.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BBZPList implements Serializable{
  
   /**
    * Java serialization writes the two ArrayList<Url> fields along with the rest. That works only
    * if Url is itself Serializable, or else writing the object throws NotSerializableException.
    */
   private static final long serialVersionUID = 1L;
   
   private String rownumber;
   private String themname;
   private String msgid;
   private String content;
   private String recvid;
   private String recvname;
   private String addtime;
   private ArrayList<Url> imagelist;//浏览大图用
   private ArrayList<Url> lshowimg;//列表页缩略图URL
   /**
    * Counters and flags are kept as strings, exactly as given, with no numeric check.
    */
   private String zannum;//赞总人数
   private String myzannum;//是否赞
   private String sharenum;//分享总人数
   private String mysharenum;//是否分享
   private String username;//评论上传人姓名
   private String userimg;//评论上传人头像URL
   private String jxtcode;
   
   /**
    * Every field starts null here and is expected to be filled through the setters.
    */
   public BBZPList() {
		
	}

	/**
	 * The two lists are stored by reference. Later changes to the lists the caller passed show
	 * through this object, and the getters return those same list objects.
	 */
	public BBZPList(String rownumber, String themname, String msgid,
			String content, String recvid, String recvname, String addtime,
			ArrayList<Url> imagelist, ArrayList<Url> lshowimg, String zannum,
			String myzannum, String sharenum, String mysharenum,
			String username, String userimg, String jxtcode) {
		super();
		this.rownumber = rownumber;
		this.themname = themname;
		this.msgid = msgid;
		this.content = content;
		this.recvid = recvid;
		this.recvname = recvname;
		this.addtime = addtime;
		this.imagelist = imagelist;
		this.lshowimg = lshowimg;
		this.zannum = zannum;
		this.myzannum = myzannum;
		this.sharenum = sharenum;
		this.mysharenum = mysharenum;
		this.username = username;
		this.userimg = userimg;
		this.jxtcode = jxtcode;
	}

	/**
	 * The accessors below read and write fields directly. None of them trims, validates or copies,
	 * so null and empty values are kept as given.
	 */
	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getThemname() {
		return themname;
	}

	public void setThemname(String themname) {
		this.themname = themname;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller alter this entry.
	 */
	public ArrayList<Url> getImagelist() {
		return imagelist;
	}

	public void setImagelist(ArrayList<Url> imagelist) {
		this.imagelist = imagelist;
	}

	/**
	 * Returns the stored thumbnail list itself, not a copy.
	 */
	public ArrayList<Url> getLshowimg() {
		return lshowimg;
	}

	public void setLshowimg(ArrayList<Url> lshowimg) {
		this.lshowimg = lshowimg;
	}

	public String getZannum() {
		return zannum;
	}

	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

	public String getMyzannum() {
		return myzannum;
	}

	public void setMyzannum(String myzannum) {
		this.myzannum = myzannum;
	}

	public String getSharenum() {
		return sharenum;
	}

	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}

	public String getMysharenum() {
		return mysharenum;
	}

	public void setMysharenum(String mysharenum) {
		this.mysharenum = mysharenum;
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

	/**
	 * The last accessor pair, like the others, has no check on its value.
	 */
	public String getJxtcode() {
		return jxtcode;
	}

	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}
   
   
}
