/*
 * Serializable value object for one posted status entry under a theme. It holds the poster's
 * identity, the recipient, the text, the post time, two lists of image URLs and a row count. Every
 * field is a String or an ArrayList of String. Fields are filled all at once by the
 * twelve-argument constructor or one at a time through the setters, with nothing checked or
 * converted.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 面子视频信息封装类
 * 
 *
 */
public class MZSPInfo implements Serializable {
	
	/**
	 * Fixed version id for Java serialization. Keeping it unchanged lets streams written before a
	 * compatible field change still be read; changing it makes older serialized objects fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8L;
	private String rownumber;//总记录数
	private String themname;//主题名
	private String msgid;//状态Id
	private String content;//状态内容
	private String recvid;//状态接收者ID
	private String recvname;//状态接收者名
	private String addtime;//状态发表时间
	/**
	 * ArrayList and its String elements are both Serializable, so this list is written out
	 * together with the object.
	 */
	private ArrayList<String> imagelist;//状态大图URL
	private ArrayList<String> lshowimg;//状态小图URL
	private String username;//用户名
	private String userimg;//用户头像
	private String jxtcode;//用户编号
	public MZSPInfo(){}
	/**
	 * The arguments are positional and ten of them are Strings, so two swapped Strings still
	 * compile. The two lists are stored as given, so later changes the caller makes to them show
	 * through this object.
	 */
	public MZSPInfo(String rownumber, String themname, String msgid,
			String content, String recvid, String recvname, String addtime,
			ArrayList<String> imagelist, ArrayList<String> lshowimg,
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
		this.username = username;
		this.userimg = userimg;
		this.jxtcode = jxtcode;
	}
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
	 * Returns the stored list itself, so adding to or clearing it changes this object's contents.
	 */
	public ArrayList<String> getImagelist() {
		return imagelist;
	}
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelist = imagelist;
	}
	public ArrayList<String> getLshowimg() {
		return lshowimg;
	}
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimg = lshowimg;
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
	public String getJxtcode() {
		return jxtcode;
	}
	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}
	
	
}
