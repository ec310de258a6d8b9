/*
 * Describes one menu entry with eleven String fields, plus two sets of public constants that
 * identify sections. Each section has a String code and an int number, paired by name, so TBJZQ_1
 * goes with TBJZQ. Instances are built either with the empty constructor and setters or with the
 * eleven-argument constructor. All values stay as unchecked text.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class XiaoxiInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = (long)11;
	private String guid;		// 详情id
	private String menuname;	// 名称
	private String menutitle;	// 标题
	private String menunote;	// 内容
	private String imgsrc;		// 图片显示
	private String imgtitle;	// 图片名称
	private String linkurl;		// 链接地址
	private String ishavemsg;	// 是否有信息,0为无，1为有
	private String menumsgid;	// 栏目ID
	/**
	 * Held as a String, not a number, so callers must parse it themselves and handle null or
	 * non-numeric text.
	 */
	private String msgcou;		// 信息数量
	private String msg;			// 话
	
	// 栏目标识及对应编号
	public static final String TBJZQ_1 = "tbjzq";//       :   同伴建立圈
	public static final String JYHD_1 = "jxhd";//       :   	精华活动
	public static final String HDZX_1 = "hdzx";//	   :	活动专栏
	public static final String CJCX_1 = "cjcx";//       :    成绩查询
	public static final String BJKJ_1 = "bjkj";//	  	:		班级快讯   
	public static final String MZSP_1 = "mzsp";//        :   名著视频:
	public static final String FMPD_1 = "fmpd";//        :   封面评贷 
	public static final String TtoS_1 = "TtoS";//        :   教师通知学生
	public static final String StoS_1 = "StoS";//        :   学生通知学生
	public static final String WTFK_1 = "wtfk";
	public static final String QJSQ_1 = "xsqjreply";
	public static final String ZJWZ_1 = "zjarticle";
	public static final String YSZX_1 = "yszx";
	public static final String ZJSP_1 = "zjsp";
	
	/**
	 * Numbers are not in declaration order (MZSP is 5, BJKJ is 6) and skip 12 to 15, 17 and 18.
	 * They must not be used as a dense array index or looped from 1 up to a count.
	 */
	public static final int TBJZQ = 1;
	public static final int JYHD = 2;
	public static final int HDZX = 3;
	public static final int CJCX = 4;    
	public static final int BJKJ = 6;
	public static final int MZSP = 5;
	public static final int FMPD = 7;
	public static final int TtoS = 8;
	public static final int StoS = 9;
	public static final int WTFK = 10;
	public static final int QJSQ = 11;
	
	public static final int ZJWZ = 19;
	public static final int YSZX = 16;
	public static final int ZJSP = 20;
	
	
	
	
	public XiaoxiInfo() {
		super();
	}

	/**
	 * Takes eleven positional String arguments and stores them without checks. Their order must
	 * match the field list exactly, because a swapped call still compiles.
	 */
	public XiaoxiInfo(String guid, String menuname, String menutitle,
			String menunote, String imgsrc, String imgtitle, String linkurl,
			String ishavemsg, String menumsgid, String msgcou, String msg) {
		super();
		this.guid = guid;
		this.menuname = menuname;
		this.menutitle = menutitle;
		this.menunote = menunote;
		this.imgsrc = imgsrc;
		this.imgtitle = imgtitle;
		this.linkurl = linkurl;
		this.ishavemsg = ishavemsg;
		this.menumsgid = menumsgid;
		this.msgcou = msgcou;
		this.msg = msg;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	public String getMenutitle() {
		return menutitle;
	}

	public void setMenutitle(String menutitle) {
		this.menutitle = menutitle;
	}

	public String getMenunote() {
		return menunote;
	}

	public void setMenunote(String menunote) {
		this.menunote = menunote;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getImgtitle() {
		return imgtitle;
	}

	public void setImgtitle(String imgtitle) {
		this.imgtitle = imgtitle;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getIshavemsg() {
		return ishavemsg;
	}

	public void setIshavemsg(String ishavemsg) {
		this.ishavemsg = ishavemsg;
	}

	public String getMenumsgid() {
		return menumsgid;
	}

	public void setMenumsgid(String menumsgid) {
		this.menumsgid = menumsgid;
	}

	public String getMsgcou() {
		return msgcou;
	}

	public void setMsgcou(String msgcou) {
		this.msgcou = msgcou;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Being static, it exposes the class-wide serialization version without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
