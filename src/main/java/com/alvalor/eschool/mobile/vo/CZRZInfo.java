package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成长信息数据结构
 */
public class CZRZInfo implements Serializable{
	
	/**
	 * Fixed serial version so serialized instances remain readable while fields stay compatible;
	 * change it when a field change breaks that.
	 */
	private static final long serialVersionUID = 8L;
	/**
	 * All values are strings as received; counts such as zannum and sharenum need parsing by
	 * callers.
	 */
	private String rownumber;//行号
	private String msgid;//消息id
	private String themname;//主题名称
	private String begintime;//开始时间
	private String endtime;//结束时间
	private String content;//内容
	private String recvid;//接收人id
	private String recvname;//接收人姓名
	private String addtime;//添加时间
	/**
	 * Image paths and thumbnail paths are separate lists; their sizes and order are not kept in
	 * step here.
	 */
	private ArrayList<String> imagelist;//图片路径数组
	private ArrayList<String> lshowimg;//缩略图路径数组
	private String zannum;//赞数
	/**
	 * Holds whether the current user liked the item, as a string; its exact encoding is not fixed
	 * here.
	 */
	private String myzannum ;//是否我点赞
	private String sharenum;//分享数
	private String mysharenum ;//我的转发
	private String username;//用户名字
	private String userimg;//用户头像
	/**
	 * 构造函数
	 */
	public CZRZInfo(){
		// Leaves every field null, lists included, so readers must null-check.
		super();
	}
	
	/**
	 * 构造函数
	 * @param rownumber
	 * @param msgid
	 * @param themname
	 * @param begintime
	 * @param endtime
	 * @param content
	 * @param recvid
	 * @param recvname
	 * @param addtime
	 * @param imagelist
	 * @param lshowimg
	 * @param zannum
	 * @param myzannum
	 * @param sharenum
	 * @param mysharenum
	 * @param username
	 * @param userimg
	 */
	public CZRZInfo(String rownumber, String msgid, String themname,
			String begintime, String endtime, String content, String recvid,
			String recvname, String addtime, ArrayList<String> imagelist,
			ArrayList<String> lshowimg, String zannum, String myzannum,
			String sharenum, String mysharenum, String username, String userimg) {
		// Seventeen positional arguments, mostly String; swapping two compiles without error and
		// stores data in the wrong fields, so call sites must follow this order.
		super();
		this.rownumber = rownumber;
		this.msgid = msgid;
		this.themname = themname;
		this.begintime = begintime;
		this.endtime = endtime;
		this.content = content;
		this.recvid = recvid;
		this.recvname = recvname;
		this.addtime = addtime;
		// Lists are stored by reference; later changes by the caller are visible here.
		this.imagelist = imagelist;
		this.lshowimg = lshowimg;
		this.zannum = zannum;
		this.myzannum = myzannum;
		this.sharenum = sharenum;
		this.mysharenum = mysharenum;
		this.username = username;
		this.userimg = userimg;
	}
	/**
	 * @return the rownumber
	 */
	public String getRownumber() {
		return rownumber;
	}
	/**
	 * @param rownumber the rownumber to set
	 */
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	/**
	 * @return the msgid
	 */
	public String getMsgid() {
		return msgid;
	}
	/**
	 * @param msgid the msgid to set
	 */
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	/**
	 * @return the themname
	 */
	public String getThemname() {
		return themname;
	}
	/**
	 * @param themname the themname to set
	 */
	public void setThemname(String themname) {
		this.themname = themname;
	}
	/**
	 * @return the begintime
	 */
	public String getBegintime() {
		return begintime;
	}
	/**
	 * @param begintime the begintime to set
	 */
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	/**
	 * @return the endtime
	 */
	public String getEndtime() {
		return endtime;
	}
	/**
	 * @param endtime the endtime to set
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the recvid
	 */
	public String getRecvid() {
		return recvid;
	}
	/**
	 * @param recvid the recvid to set
	 */
	public void setRecvid(String recvid) {
		this.recvid = recvid;
	}
	/**
	 * @return the recvname
	 */
	public String getRecvname() {
		return recvname;
	}
	/**
	 * @param recvname the recvname to set
	 */
	public void setRecvname(String recvname) {
		this.recvname = recvname;
	}
	/**
	 * @return the addtime
	 */
	public String getAddtime() {
		return addtime;
	}
	/**
	 * @param addtime the addtime to set
	 */
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	/**
	 * @return the imagelist
	 */
	public ArrayList<String> getImagelist() {
		// Returns the stored list, not a copy, and it may be null.
		return imagelist;
	}
	/**
	 * @param imagelist the imagelist to set
	 */
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelist = imagelist;
	}
	/**
	 * @return the lshowimg
	 */
	public ArrayList<String> getLshowimg() {
		return lshowimg;
	}
	/**
	 * @param lshowimg the lshowimg to set
	 */
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimg = lshowimg;
	}
	/**
	 * @return the zannum
	 */
	public String getZannum() {
		return zannum;
	}
	/**
	 * @param zannum the zannum to set
	 */
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}
	/**
	 * @return the myzannum
	 */
	public String getMyzannum() {
		return myzannum;
	}
	/**
	 * @param myzannum the myzannum to set
	 */
	public void setMyzannum(String myzannum) {
		this.myzannum = myzannum;
	}
	/**
	 * @return the sharenum
	 */
	public String getSharenum() {
		return sharenum;
	}
	/**
	 * @param sharenum the sharenum to set
	 */
	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}
	/**
	 * @return the mysharenum
	 */
	public String getMysharenum() {
		return mysharenum;
	}
	/**
	 * @param mysharenum the mysharenum to set
	 */
	public void setMysharenum(String mysharenum) {
		this.mysharenum = mysharenum;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the userimg
	 */
	public String getUserimg() {
		return userimg;
	}
	/**
	 * @param userimg the userimg to set
	 */
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
}
