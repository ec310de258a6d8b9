/*
 * Holds one record as thirteen strings, among them rownumber, msgid, sendid, recvid, recvname,
 * content, addtime, status, imglist and themeid. It is built by the thirteen-argument constructor
 * or through setters, each of which stores its argument unchecked, and it is read back through
 * getters. It implements Serializable without declaring a serialVersionUID, so the id Java
 * computes for it changes whenever the class shape changes, and copies serialized before such a
 * change no longer match.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class GalleryPhoto implements Serializable {

	private String rownumber;
	private String msgid;
	private String sendid;
	private String schid;
	private String recvid;
	private String recvname;
	private String content;
	private String addtime;
	private String status;
	/**
	 * imglist and lsimg are separate strings; this class neither splits, joins nor relates them.
	 */
	private String imglist;
	private String lsimg;
	private String jxtcode;
	private String themeid;

	public GalleryPhoto() {
	}

	/**
	 * Parameters follow field order from rownumber to themeid; Java inserts the implicit super()
	 * call, and every value, null included, is stored exactly as given.
	 */
	public GalleryPhoto(String rownumber, String msgid, String sendid,
			String schid, String recvid, String recvname, String content,
			String addtime, String status, String imglist, String lsimg,
			String jxtcode, String themeid) {

		this.rownumber = rownumber;
		this.msgid = msgid;
		this.sendid = sendid;
		this.schid = schid;
		this.recvid = recvid;
		this.recvname = recvname;
		this.content = content;
		this.addtime = addtime;
		this.status = status;
		this.imglist = imglist;
		this.lsimg = lsimg;
		this.jxtcode = jxtcode;
		this.themeid = themeid;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getSendid() {
		return sendid;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setImglist(String imglist) {
		this.imglist = imglist;
	}

	public String getImglist() {
		return imglist;
	}

	public void setLsimg(String lsimg) {
		this.lsimg = lsimg;
	}

	public String getLsimg() {
		return lsimg;
	}

	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}

	public String getJxtcode() {
		return jxtcode;
	}

	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	public String getThemeid() {
		return themeid;
	}



}
