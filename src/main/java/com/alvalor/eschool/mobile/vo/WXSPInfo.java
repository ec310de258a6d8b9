/*
 * Holds one video record as eighteen String fields, filled by the eighteen-argument constructor or
 * by setters and returned unchanged by getters. Several fields that read like numbers, flags or
 * times, such as bqlls, iftop, SerialNumber and addtime, are kept as text, so sorting or counting
 * by them needs parsing by the caller. Four address fields, videourl, url, mp4url and qqvideo, are
 * stored independently, and no method here picks one of them.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 教学微视频
 * 
 * 
 */
public class WXSPInfo implements Serializable {

	// 视频地址
	private String videourl;

	 // id自动生成
	private String id;

	// 名称
	private String vname;

	// 编辑时间
	private String bcsj;

	// 标题
	private String vtitle;

	// 编撰者，老师名称
	private String bqzj;

	// 被浏览量
	private String bqlls;

	// 简介
	private String brief;

	// 老师头像
	private String vphoto;

	// 添加时间，发布时间
	private String addtime;

	// 是否启用
	private String vstatus;

	// 视频链接
	private String url;

	// 视频mp4链接
	private String mp4url;

	// 收藏状态-1收藏，0已收藏，首先去判断是否登录
	private String colstatus;

	// 视频编号
	private String videoid_code;

	// 是否为置顶视频
	private String iftop;

	// 排序序号
	private String SerialNumber;

	// 腾讯视频地址
	private String qqvideo;

	/**
	 * 
	 * 默认构造函数
	 */
	public WXSPInfo() {

	}
	
	/**
	 * Parameters follow the field order, starting with videourl before id. With eighteen String
	 * arguments, a misplaced one compiles and ends up in the wrong field.
	 */
	public WXSPInfo(String videourl, String id, String vname, String bcsj,
			String vtitle, String bqzj, String bqlls, String brief,
			String vphoto, String addtime, String vstatus, String url,
			String mp4url, String colstatus, String videoid_code, String iftop,
			String serialNumber, String qqvideo) {
		super();
		this.videourl = videourl;
		this.id = id;
		this.vname = vname;
		this.bcsj = bcsj;
		this.vtitle = vtitle;
		this.bqzj = bqzj;
		this.bqlls = bqlls;
		this.brief = brief;
		this.vphoto = vphoto;
		this.addtime = addtime;
		this.vstatus = vstatus;
		this.url = url;
		this.mp4url = mp4url;
		this.colstatus = colstatus;
		this.videoid_code = videoid_code;
		this.iftop = iftop;
		// The field is SerialNumber and the parameter is serialNumber, so this plain assignment
		// reaches the field through the difference in case.
		SerialNumber = serialNumber;
		this.qqvideo = qqvideo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getBcsj() {
		return bcsj;
	}

	public void setBcsj(String bcsj) {
		this.bcsj = bcsj;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getBqzj() {
		return bqzj;
	}

	public void setBqzj(String bqzj) {
		this.bqzj = bqzj;
	}

	public String getBqlls() {
		return bqlls;
	}

	public void setBqlls(String bqlls) {
		this.bqlls = bqlls;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getVphoto() {
		return vphoto;
	}

	public void setVphoto(String vphoto) {
		this.vphoto = vphoto;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getVstatus() {
		return vstatus;
	}

	public void setVstatus(String vstatus) {
		this.vstatus = vstatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMp4url() {
		return mp4url;
	}

	public void setMp4url(String mp4url) {
		this.mp4url = mp4url;
	}

	/**
	 * Returns colstatus as stored; the -1 and 0 meanings given beside the field are not checked or
	 * applied anywhere in this class.
	 */
	public String getColstatus() {
		return colstatus;
	}

	public void setColstatus(String colstatus) {
		this.colstatus = colstatus;
	}

	/**
	 * This getter and setSerialNumber are the only access to the capitalized SerialNumber field
	 * besides the constructor.
	 */
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getVideoid_code() {
		return videoid_code;
	}

	public void setVideoid_code(String videoid_code) {
		this.videoid_code = videoid_code;
	}

	/**
	 * iftop is a String, so a caller testing for a top video must compare text; nothing here turns
	 * it into a boolean.
	 */
	public String getIftop() {
		return iftop;
	}

	public void setIftop(String iftop) {
		this.iftop = iftop;
	}

	public String getQqvideo() {
		return qqvideo;
	}

	public void setQqvideo(String qqvideo) {
		this.qqvideo = qqvideo;
	}

}
