package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级空间数据结构
 *
 */
public class BJKJInfo_New implements Serializable{
	/**
	 * 序号
	 */
	private String rownumber;
	/**
	 * 语音地址
	 */
	private String speechsound;
	/**
	 * 主题id
	 */
	private String themeid;
	/**
	 * 消息id
	 */
	private String msgid;	
	/**
	 * 图片地址
	 */
	private ArrayList<String> imagelist;//图片路径数组
	/**
	 * 缩略图地址
	 */
	private ArrayList<String> lshowimg;//缩略图路径数组
	/**
	 * 接收人id
	 */
	private String recvid;
	/**
	 * 接收人姓名
	 */
	private String recvname;
	/**
	 * 编码
	 */
	private String jxtcode;
	/**
	 * 用户id
	 */
	private String userid;
	/**
	 * 用户名字
	 */
	private String username;
	/**
	 * 用户头像
	 */
	private String userimg;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 添加时间
	 */
	private String addtime;
	/**
	 * 回复内容
	 */
	private String fcontent;
	/**
	 *回复添加时间
	 */
	private String faddtime;
	/**
	 * 回复发送id
	 */
	private String fsendid;	
	/**
	 * 回复消息id
	 */
	private String fmsgid;
	/**
	 * 回复的名字
	 */
	private String fusername;
	/**
	 * 回复总数
	 */
	private String rpnum;
	
	
	/**
	 * Leaves all fields null, including both image lists.
	 */
	public BJKJInfo_New() {
		super();
	}
	
	/**
	 * Twenty positional arguments, eighteen of them String; reordering parameters or call sites
	 * compiles silently and misplaces data, so keep this order in step with every caller.
	 */
	public BJKJInfo_New(String rownumber, String speechsound, String themeid,
			String msgid, ArrayList<String> imagelist,
			ArrayList<String> lshowimg, String recvid, String recvname,
			String jxtcode, String userid, String username, String userimg,
			String content, String addtime, String fcontent, String faddtime,
			String fsendid, String fmsgid, String fusername, String rpnum) {
		super();
		this.rownumber = rownumber;
		this.speechsound = speechsound;
		this.themeid = themeid;
		this.msgid = msgid;
		// Lists are kept by reference, not copied; the caller and this object share them.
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
		this.fusername = fusername;
		this.rpnum = rpnum;
	}

	/**
	 * @param rownumber the rownumber to set
	 */
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	/**
	 * @return the rownumber
	 */
	public String getRownumber() {
		return rownumber;
	}
	/**
	 * @param speechsound the speechsound to set
	 */
	public void setSpeechsound(String speechsound) {
		this.speechsound = speechsound;
	}
	/**
	 * @return the speechsound
	 */
	public String getSpeechsound() {
		return speechsound;
	}
	/**
	 * @param themeid the themeid to set
	 */
	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}
	/**
	 * @return the themeid
	 */
	public String getThemeid() {
		return themeid;
	}
	/**
	 * @param msgid the msgid to set
	 */
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	/**
	 * @return the msgid
	 */
	public String getMsgid() {
		return msgid;
	}
	/**
	 * @param imagelist the imagelist to set
	 */
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelist = imagelist;
	}
	/**
	 * @return the imagelist
	 */
	public ArrayList<String> getImagelist() {
		// Returns the shared list itself, possibly null.
		return imagelist;
	}
	/**
	 * @param lshowimg the lshowimg to set
	 */
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimg = lshowimg;
	}
	/**
	 * @return the lshowimg
	 */
	public ArrayList<String> getLshowimg() {
		return lshowimg;
	}
	/**
	 * @param recvid the recvid to set
	 */
	public void setRecvid(String recvid) {
		this.recvid = recvid;
	}
	/**
	 * @return the recvid
	 */
	public String getRecvid() {
		return recvid;
	}
	/**
	 * @param recvname the recvname to set
	 */
	public void setRecvname(String recvname) {
		this.recvname = recvname;
	}
	/**
	 * @return the recvname
	 */
	public String getRecvname() {
		return recvname;
	}
	/**
	 * @param jxtcode the jxtcode to set
	 */
	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}
	/**
	 * @return the jxtcode
	 */
	public String getJxtcode() {
		return jxtcode;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param userimg the userimg to set
	 */
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	/**
	 * @return the userimg
	 */
	public String getUserimg() {
		return userimg;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param addtime the addtime to set
	 */
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	/**
	 * @return the addtime
	 */
	public String getAddtime() {
		return addtime;
	}
	/**
	 * @param fcontent the fcontent to set
	 */
	public void setFcontent(String fcontent) {
		// The f-prefixed fields hold a single reply attached to the message, separate from the
		// message's own content, time and sender fields.
		this.fcontent = fcontent;
	}
	/**
	 * @return the fcontent
	 */
	public String getFcontent() {
		return fcontent;
	}
	/**
	 * @param faddtime the faddtime to set
	 */
	public void setFaddtime(String faddtime) {
		this.faddtime = faddtime;
	}
	/**
	 * @return the faddtime
	 */
	public String getFaddtime() {
		return faddtime;
	}
	/**
	 * @param fsendid the fsendid to set
	 */
	public void setFsendid(String fsendid) {
		this.fsendid = fsendid;
	}
	/**
	 * @return the fsendid
	 */
	public String getFsendid() {
		return fsendid;
	}
	/**
	 * @param fmsgid the fmsgid to set
	 */
	public void setFmsgid(String fmsgid) {
		this.fmsgid = fmsgid;
	}
	/**
	 * @return the fmsgid
	 */
	public String getFmsgid() {
		return fmsgid;
	}
	/**
	 * @param fusername the fusername to set
	 */
	public void setFusername(String fusername) {
		this.fusername = fusername;
	}
	/**
	 * @return the fusername
	 */
	public String getFusername() {
		return fusername;
	}
	/**
	 * @param rpnum the rpnum to set
	 */
	public void setRpnum(String rpnum) {
		this.rpnum = rpnum;
	}
	/**
	 * @return the rpnum
	 */
	public String getRpnum() {
		return rpnum;
	}
	  
	/**
	 * Prints every field, lists via their own toString; a null list prints as "null".
	 */
	@Override
	public String toString() {
		// Includes message and reply content in full, so output can be long and carries user text
		// into wherever it is logged.
		return "BJKJInfo_New [rownumber=" + rownumber + ", speechsound="
				+ speechsound + ", themeid=" + themeid + ", msgid=" + msgid
				+ ", imagelist=" + imagelist + ", lshowimg=" + lshowimg
				+ ", recvid=" + recvid + ", recvname=" + recvname + ", jxtcode="
				+ jxtcode + ", userid=" + userid + ", username=" + username
				+ ", userimg=" + userimg + ", content=" + content + ", addtime="
				+ addtime + ", fcontent=" + fcontent + ", faddtime=" + faddtime
				+ ", fsendid=" + fsendid + ", fmsgid=" + fmsgid + ", fusername="
				+ fusername + ", rpnum=" + rpnum + "]";
	}
}
