/*
 * Plain holder of 26 String fields with one getter and one setter each. The fields cover message
 * and receiver ids, the sender's id, name and avatar, the content, reply count and time, and a
 * group prefixed with "f" holding a second content, time, sender id, message id and name. It also
 * has five imgURL slots, a parallel group of five limgURL slots, a speech sound value and rpnum.
 * Nothing is parsed or checked, so callers must convert counts such as repcount and rpnum
 * themselves.
 */
package com.alvalor.eschool.mobile.vo;

public class BJDT {
	private String speechsound;
	private String msgid;
	private String recvid;
	private String jxtcode;
	private String userid;
	private String username;
	private String userimg;
	private String content;
	private String repcount;
	private String addtime;
	private String fcontent;
	private String faddtime;
	private String fsendid;
	private String fmsgid;
	private String fusername;
	/**
	 * Images sit in five fixed numbered fields rather than a list. Holding more than five would
	 * need new fields, constructor parameters and accessors.
	 */
	private String imgURL;
	private String imgURL2;
	private String imgURL3;
	private String imgURL4;
	private String imgURL5;
	/**
	 * The limgURL fields repeat the same five-slot layout as the imgURL fields.
	 */
	private String limgURL;
	private String limgURL2;
	private String limgURL3;
	private String limgURL4;
	private String limgURL5;
	private String rpnum;
	/**
	 * This constructor leaves all 26 fields null, to be set field by field afterwards.
	 */
	public BJDT(){}
	/**
	 * All 26 parameters are Strings bound by position, with speechsound first and rpnum last. Two
	 * swapped arguments still compile, so callers must follow this exact order.
	 */
	public BJDT(String speechsound,String msgid, String recvid, String jxtcode,
			String userid, String username, String userimg, String content,
			String repcount, String addtime, String fcontent,
			String faddtime, String fsendid, String fmsgid, String fusername,
			String imgURL, String imgURL2, String imgURL3, String imgURL4,
			String imgURL5, String limgURL, String limgURL2, String limgURL3,
			String limgURL4, String limgURL5, String rpnum) {
		this.speechsound = speechsound;
		this.msgid = msgid;
		this.recvid = recvid;
		this.jxtcode = jxtcode;
		this.userid = userid;
		this.username = username;
		this.userimg = userimg;
		this.content = content;
		this.repcount = repcount;
		this.addtime = addtime;
		this.fcontent = fcontent;
		this.faddtime = faddtime;
		this.fsendid = fsendid;
		this.fmsgid = fmsgid;
		this.fusername = fusername;
		this.imgURL = imgURL;
		this.imgURL2 = imgURL2;
		this.imgURL3 = imgURL3;
		this.imgURL4 = imgURL4;
		this.imgURL5 = imgURL5;
		this.limgURL = limgURL;
		this.limgURL2 = limgURL2;
		this.limgURL3 = limgURL3;
		this.limgURL4 = limgURL4;
		this.limgURL5 = limgURL5;
		this.rpnum = rpnum;
	}
	/**
	 * The accessors store and return values unchanged. Null, empty and numeric text are all kept
	 * as given.
	 */
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getRecvid() {
		return recvid;
	}
	public void setRecvid(String recvid) {
		this.recvid = recvid;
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
	public String getRepcount() {
		return repcount;
	}
	public void setRepcount(String repcount) {
		this.repcount = repcount;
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
	public String getFusername() {
		return fusername;
	}
	public void setFusername(String fusername) {
		this.fusername = fusername;
	}
	/**
	 * The first image slot has no number, and slots 2 to 5 have their accessors further down,
	 * after rpnum.
	 */
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	/**
	 * The unnumbered limgURL slot pairs in naming with imgURL, and its numbered siblings come
	 * later in the same order.
	 */
	public String getLimgURL() {
		return limgURL;
	}
	public void setLimgURL(String limgURL) {
		this.limgURL = limgURL;
	}
	public String getRpnum() {
		return rpnum;
	}
	public void setRpnum(String rpnum) {
		this.rpnum = rpnum;
	}
	public String getImgURL2() {
		return imgURL2;
	}
	public void setImgURL2(String imgURL2) {
		this.imgURL2 = imgURL2;
	}
	public String getImgURL3() {
		return imgURL3;
	}
	public void setImgURL3(String imgURL3) {
		this.imgURL3 = imgURL3;
	}
	public String getImgURL4() {
		return imgURL4;
	}
	public void setImgURL4(String imgURL4) {
		this.imgURL4 = imgURL4;
	}
	public String getImgURL5() {
		return imgURL5;
	}
	public void setImgURL5(String imgURL5) {
		this.imgURL5 = imgURL5;
	}
	public String getLimgURL2() {
		return limgURL2;
	}
	public void setLimgURL2(String limgURL2) {
		this.limgURL2 = limgURL2;
	}
	public String getLimgURL3() {
		return limgURL3;
	}
	public void setLimgURL3(String limgURL3) {
		this.limgURL3 = limgURL3;
	}
	public String getLimgURL4() {
		return limgURL4;
	}
	public void setLimgURL4(String limgURL4) {
		this.limgURL4 = limgURL4;
	}
	public String getLimgURL5() {
		return limgURL5;
	}
	public void setLimgURL5(String limgURL5) {
		this.limgURL5 = limgURL5;
	}
	/**
	 * The speechsound accessors come last, even though the field and its constructor parameter
	 * come first.
	 */
	public String getSpeechsound() {
		return speechsound;
	}
	public void setSpeechsound(String speechsound) {
		this.speechsound = speechsound;
	}
}
