package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级空间数据结构
 *
 */
public class BJKJInfo implements Serializable{
	
	/**
	 * Fixed serial version, so serialized instances stay readable while the field set stays
	 * compatible; change it when a field change breaks older serialized forms.
	 */
	private static final long serialVersionUID = 5L;
	/**
	 * All values, counts included, are kept as strings exactly as received; callers must parse
	 * numbers themselves and handle null or non-numeric text.
	 */
	private String rownumber;//行号
	private String rpnum;//回复数
	private String zannum;//赞数
	private String myzannum ;//我的点赞
	private String mysharenum ;//我的转发
	private String msgid;//消息id
	private String sendid;//发送人id
	private String schid;//学校id
	private String recvid;//接收人id
	private String recvname;//接收人姓名
	private String content;//内容
	private String addtime;//添加时间
	private String status;
	private String ip;//ip
	private String repcount;//回复数
	private String laudcount;//赞数
	/**
	 * Image paths and thumbnail paths are separate lists; nothing here keeps their sizes or order
	 * in step.
	 */
	private ArrayList<String> imagelist;//图片路径数组
	private ArrayList<String> lshowimg;//缩略图路径数组
	private String speechsound;//语音
	private String jxtcode;//家校通编码
	private String themeid;//主题对象id
	private String srcinfo;//来自学生空间来源的信息内容
	private String province;//省份
	private String city;//城市
	private String district;//区域
	private String grade;//年级
	private String remark;//备注
	private String csuserid;//创始人用户id
	private String cstime;//创始时间
	private String zsuserid;//最后回复人
	private String zstime;//最后回复人时间
	/**
	 * Holds two values joined by "/", for example "name/time"; split on the first "/" only if the
	 * name part can never contain one.
	 */
	private String huifutime;//最后回复人+回复时间，“/”分隔
	private String bhjd;//八荣八耻每日一问
	private String shuming;//生命标签
	private String video;//视频地址
	private String username;//用户名字
	private String userimg;//用户头像
	/**
	 * 构造函数
	 */
	public BJKJInfo(){
		// Leaves every field null, including both lists, so readers must null-check before
		// iterating.
		super();
	}
	
	/**
	 * 构造函数
	 * @param rpnum
	 * @param jxtcode
	 * @param repcount
	 * @param imagelist
	 * @param userimg
	 */
	public BJKJInfo(String rownumber, String rpnum, String zannum,
			String myzannum, String mysharenum, String msgid, String sendid,
			String schid, String recvid, String recvname, String content,
			String addtime, String status, String ip, String repcount,
			String laudcount, ArrayList<String> imagelist,
			ArrayList<String> lshowimg, String speechsound, String jxtcode,
			String themeid, String srcinfo, String province, String city,
			String district, String grade, String remark, String csuserid,
			String cstime, String zsuserid, String zstime, String huifutime,
			String bhjd, String shuming,String video,String username,String userimg) {
		// Arguments are positional and almost all are String, so swapping two of them still
		// compiles and silently stores values in the wrong fields; keep the call sites in this
		// exact order.
		super();
		this.rownumber = rownumber;
		this.rpnum = rpnum;
		this.zannum = zannum;
		this.myzannum = myzannum;
		this.mysharenum = mysharenum;
		this.msgid = msgid;
		this.sendid = sendid;
		this.schid = schid;
		this.recvid = recvid;
		this.recvname = recvname;
		this.content = content;
		this.addtime = addtime;
		this.status = status;
		this.ip = ip;
		this.repcount = repcount;
		this.laudcount = laudcount;
		// The caller's lists are stored by reference, so later changes to them by the caller show
		// up in this object.
		this.imagelist = imagelist;
		this.lshowimg = lshowimg;
		this.speechsound = speechsound;
		this.jxtcode = jxtcode;
		this.themeid = themeid;
		this.srcinfo = srcinfo;
		this.province = province;
		this.city = city;
		this.district = district;
		this.grade = grade;
		this.remark = remark;
		this.csuserid = csuserid;
		this.cstime = cstime;
		this.zsuserid = zsuserid;
		this.zstime = zstime;
		this.huifutime = huifutime;
		this.bhjd = bhjd;
		this.shuming = shuming;
		this.video = video;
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
	 * @return the rpnum
	 */
	public String getRpnum() {
		return rpnum;
	}

	/**
	 * @param rpnum the rpnum to set
	 */
	public void setRpnum(String rpnum) {
		this.rpnum = rpnum;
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
	 * @return the sendid
	 */
	public String getSendid() {
		return sendid;
	}

	/**
	 * @param sendid the sendid to set
	 */
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	/**
	 * @return the schid
	 */
	public String getSchid() {
		return schid;
	}

	/**
	 * @param schid the schid to set
	 */
	public void setSchid(String schid) {
		this.schid = schid;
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
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the repcount
	 */
	public String getRepcount() {
		return repcount;
	}

	/**
	 * @param repcount the repcount to set
	 */
	public void setRepcount(String repcount) {
		this.repcount = repcount;
	}

	/**
	 * @return the laudcount
	 */
	public String getLaudcount() {
		return laudcount;
	}

	/**
	 * @param laudcount the laudcount to set
	 */
	public void setLaudcount(String laudcount) {
		this.laudcount = laudcount;
	}

	/**
	 * @return the imagelist
	 */
	public ArrayList<String> getImagelist() {
		// Returns the stored list itself, not a copy; changes made through it alter this object,
		// and it may be null.
		return imagelist;
	}

	/**
	 * @param imagelist the imagelist to set
	 */
	public void setImagelist(ArrayList<String> imagelist) {
		// Accepts null, which is stored as is.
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
	 * @return the speechsound
	 */
	public String getSpeechsound() {
		return speechsound;
	}

	/**
	 * @param speechsound the speechsound to set
	 */
	public void setSpeechsound(String speechsound) {
		this.speechsound = speechsound;
	}

	/**
	 * @return the jxtcode
	 */
	public String getJxtcode() {
		return jxtcode;
	}

	/**
	 * @param jxtcode the jxtcode to set
	 */
	public void setJxtcode(String jxtcode) {
		this.jxtcode = jxtcode;
	}

	/**
	 * @return the themeid
	 */
	public String getThemeid() {
		return themeid;
	}

	/**
	 * @param themeid the themeid to set
	 */
	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	/**
	 * @return the srcinfo
	 */
	public String getSrcinfo() {
		return srcinfo;
	}

	/**
	 * @param srcinfo the srcinfo to set
	 */
	public void setSrcinfo(String srcinfo) {
		this.srcinfo = srcinfo;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the district
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * @param district the district to set
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * @param grade the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the csuserid
	 */
	public String getCsuserid() {
		return csuserid;
	}

	/**
	 * @param csuserid the csuserid to set
	 */
	public void setCsuserid(String csuserid) {
		this.csuserid = csuserid;
	}

	/**
	 * @return the cstime
	 */
	public String getCstime() {
		return cstime;
	}

	/**
	 * @param cstime the cstime to set
	 */
	public void setCstime(String cstime) {
		this.cstime = cstime;
	}

	/**
	 * @return the zsuserid
	 */
	public String getZsuserid() {
		return zsuserid;
	}

	/**
	 * @param zsuserid the zsuserid to set
	 */
	public void setZsuserid(String zsuserid) {
		this.zsuserid = zsuserid;
	}

	/**
	 * @return the zstime
	 */
	public String getZstime() {
		return zstime;
	}

	/**
	 * @param zstime the zstime to set
	 */
	public void setZstime(String zstime) {
		this.zstime = zstime;
	}

	/**
	 * @return the huifutime
	 */
	public String getHuifutime() {
		return huifutime;
	}

	/**
	 * @param huifutime the huifutime to set
	 */
	public void setHuifutime(String huifutime) {
		// Expects the "/"-joined form described on the field; nothing here checks it.
		this.huifutime = huifutime;
	}

	/**
	 * @return the bhjd
	 */
	public String getBhjd() {
		return bhjd;
	}

	/**
	 * @param bhjd the bhjd to set
	 */
	public void setBhjd(String bhjd) {
		this.bhjd = bhjd;
	}

	/**
	 * @return the shuming
	 */
	public String getShuming() {
		return shuming;
	}

	/**
	 * @param shuming the shuming to set
	 */
	public void setShuming(String shuming) {
		this.shuming = shuming;
	}


	/**
	 * @return the video
	 */
	public String getVideo() {
		return video;
	}

	/**
	 * @param video the video to set
	 */
	public void setVideo(String video) {
		this.video = video;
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
