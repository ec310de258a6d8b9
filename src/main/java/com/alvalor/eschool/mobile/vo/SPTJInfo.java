/*
 * Holds one record as seven String fields and two lists of ImagePath. The nine-argument
 * constructor fills them all at once, or setters fill them one by one, and matching getters read
 * them back. No method checks, converts or copies a value, so nulls and empty strings pass through
 * unchanged and each getter returns exactly what was last stored.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes both lists and their ImagePath elements, so those
 * elements must be Serializable for serialization to succeed.
 */
public class SPTJInfo implements Serializable{

	
	private String rownumber;//序号
	
	private String themname;//回复者名字
	
	private String msgid;//回复ID
	
	private String content;//回复内容
	
	private String recvid;
	
	private String recvname;
	
	
	private String addtime;//回复时间
	
	/**
	 * The list references are kept as given, so a caller that later adds to or clears its own list
	 * changes what getImagelist and getLshowimg return.
	 */
	private ArrayList<ImagePath> imagelist;
	
	private ArrayList<ImagePath> lshowimg;


	public SPTJInfo(){
		
	}
	
	
	
	public SPTJInfo(String rownumber, String themname, String msgid,
			String content, String recvid, String recvname, String addtime,
			ArrayList<ImagePath> imagelist, ArrayList<ImagePath> lshowimg) {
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


	public ArrayList<ImagePath> getImagelist() {
		return imagelist;
	}


	public void setImagelist(ArrayList<ImagePath> imagelist) {
		this.imagelist = imagelist;
	}



	public ArrayList<ImagePath> getLshowimg() {
		return lshowimg;
	}



	public void setLshowimg(ArrayList<ImagePath> lshowimg) {
		this.lshowimg = lshowimg;
	}
	

	
}
