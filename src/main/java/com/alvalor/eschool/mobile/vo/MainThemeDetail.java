/*
 * Detail record for one theme: counters, ids, title and content, time strings, a banner URL, two
 * image URL lists, and the collect and like flags. Every value is kept as the raw String or String
 * list it was given, so a count such as zannum must be parsed by the reader. toString prints all
 * twenty fields for logging.
 */
package com.alvalor.eschool.mobile.vo;

import java.util.ArrayList;

/**
 * Not Serializable, so it cannot be written to an ObjectOutputStream as it stands.
 */
public class MainThemeDetail {

    private String dynnum;//动态个数
    private String zannum;//点赞个数
    private String ydnum;//阅读个数
    private String id;//ID
    private String showimg;//位图URL
    private String themetitle;//主题标题
    private String begintime;//开始时间
    private String endtime;//结束时间
    private String createid;//创建者ID
    private String classid;//班级ID
    private String schid;//学校ID
    private String addtime;//发表时间
    private String themecontent;//主题内容
    private String banner;//Banner大图URL
    private ArrayList<String> lshowimg;//Banner小图URL
    private ArrayList<String> imagelist;//点赞头像URL
    /**
     * starttime and overtime are fields separate from begintime and endtime. The constructor and
     * setters fill each pair on its own, so setting one pair leaves the other unchanged.
     */
    private String starttime;//开始时间
    private String overtime;//结束时间
    /**
     * iscollect and iszan are not constructor parameters. After the eighteen-argument constructor
     * they stay null until setIscollect or setIszan is called.
     */
    private String iscollect;//是否收藏
    private String iszan;//是否点赞
	public MainThemeDetail() {
	}
	/**
	 * Arguments are positional, with sixteen Strings around the two lists near the end. A swapped
	 * pair of Strings still compiles, so callers must follow this exact order. Both lists are kept
	 * by reference.
	 */
	public MainThemeDetail(String dynnum, String zannum, String ydnum,
			String id, String showimg, String themetitle, String begintime,
			String endtime, String createid, String classid, String schid,
			String addtime, String themecontent, String banner,
			ArrayList<String> lshowimg, ArrayList<String> imagelist,
			String starttime, String overtime) {
		super();
		this.dynnum = dynnum;
		this.zannum = zannum;
		this.ydnum = ydnum;
		this.id = id;
		this.showimg = showimg;
		this.themetitle = themetitle;
		this.begintime = begintime;
		this.endtime = endtime;
		this.createid = createid;
		this.classid = classid;
		this.schid = schid;
		this.addtime = addtime;
		this.themecontent = themecontent;
		this.banner = banner;
		this.lshowimg = lshowimg;
		this.imagelist = imagelist;
		this.starttime = starttime;
		this.overtime = overtime;
	}
	/**
	 * Returns the count as text. For example, "7" needs Integer.parseInt before any arithmetic,
	 * and the result is null if the field was never set.
	 */
	public String getDynnum() {
		return dynnum;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getIszan() {
		return iszan;
	}

	public void setIszan(String iszan) {
		this.iszan = iszan;
	}

	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public ArrayList<String> getLshowimg() {
		return lshowimg;
	}
	public void setLshowimg(ArrayList<String> lshowimg) {
		this.lshowimg = lshowimg;
	}
	public ArrayList<String> getImagelist() {
		return imagelist;
	}
	public void setImagelist(ArrayList<String> imagelist) {
		this.imagelist = imagelist;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public void setDynnum(String dynnum) {
		this.dynnum = dynnum;
	}
	public String getZannum() {
		return zannum;
	}
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}
	public String getYdnum() {
		return ydnum;
	}
	public void setYdnum(String ydnum) {
		this.ydnum = ydnum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShowimg() {
		return showimg;
	}
	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}
	public String getThemetitle() {
		return themetitle;
	}
	public void setThemetitle(String themetitle) {
		this.themetitle = themetitle;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getCreateid() {
		return createid;
	}
	public void setCreateid(String createid) {
		this.createid = createid;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getSchid() {
		return schid;
	}
	public void setSchid(String schid) {
		this.schid = schid;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getThemecontent() {
		return themecontent;
	}
	public void setThemecontent(String themecontent) {
		this.themecontent = themecontent;
	}
	@Override
	public String toString() {
		return "MainThemeDetail [dynnum=" + dynnum + ", zannum=" + zannum
				+ ", ydnum=" + ydnum + ", id=" + id + ", showimg=" + showimg
				+ ", themetitle=" + themetitle + ", begintime=" + begintime
				+ ", endtime=" + endtime + ", createid=" + createid
				+ ", classid=" + classid + ", schid=" + schid + ", addtime="
				+ addtime + ", themecontent=" + themecontent + ", banner="
				+ banner + ", lshowimg=" + lshowimg + ", imagelist="
				+ imagelist + ", starttime=" + starttime + ", overtime="
				+ overtime + ", iscollect=" + iscollect + ", iszan=" + iszan
				+ "]";
	}
	
	
}
