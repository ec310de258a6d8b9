package com.alvalor.eschool.mobile.vo;

/**
 * 首页轮播
 */
public class Banner {
	/**
	 * Not Serializable, unlike the other records here; it cannot be put in a serialized bundle or
	 * stream as is.
	 */
	private String id;
	/**
	 * Start and end times are plain strings; no ordering between them is checked here, and
	 * comparing them needs parsing first.
	 */
	private String begintime;
	private String endtime;
	private String addtime;
	private String showimg;
	private String themetitle;
	private String themecontent2;
	private String themecontent;
	private String type;
	private String banner;
	private String h5url;
	/**
	 * Flag, type and clicktype are kept as raw strings; their allowed values are not checked here.
	 */
	private String flag;
	private String clicktype;
	
	/**
	 * 构造函数
	 */
	public Banner(){
		// Leaves every field null.
		super();
	}
	/**
	 * 构造函数
	 * @param id
	 * @param begintime
	 * @param endtime
	 * @param addtime
	 * @param showimg
	 * @param themetitle
	 * @param themecontent2
	 * @param themecontent
	 * @param type
	 * @param banner
	 * @param h5url
	 * @param flag
	 * @param clicktype
	 */
	public Banner(String id, String begintime, String endtime, String addtime,
			String showimg, String themetitle, String themecontent2,
			String themecontent, String type, String banner, String h5url,
			String flag, String clicktype) {
		// Thirteen positional String arguments; any swap compiles silently, so callers must match
		// this order exactly.
		super();
		this.id = id;
		this.begintime = begintime;
		this.endtime = endtime;
		this.addtime = addtime;
		this.showimg = showimg;
		this.themetitle = themetitle;
		this.themecontent2 = themecontent2;
		this.themecontent = themecontent;
		this.type = type;
		this.banner = banner;
		this.h5url = h5url;
		this.flag = flag;
		this.clicktype = clicktype;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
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
	 * @return the showimg
	 */
	public String getShowimg() {
		return showimg;
	}
	/**
	 * @param showimg the showimg to set
	 */
	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}
	/**
	 * @return the themetitle
	 */
	public String getThemetitle() {
		return themetitle;
	}
	/**
	 * @param themetitle the themetitle to set
	 */
	public void setThemetitle(String themetitle) {
		this.themetitle = themetitle;
	}
	/**
	 * @return the themecontent2
	 */
	public String getThemecontent2() {
		return themecontent2;
	}
	/**
	 * @param themecontent2 the themecontent2 to set
	 */
	public void setThemecontent2(String themecontent2) {
		this.themecontent2 = themecontent2;
	}
	/**
	 * @return the themecontent
	 */
	public String getThemecontent() {
		return themecontent;
	}
	/**
	 * @param themecontent the themecontent to set
	 */
	public void setThemecontent(String themecontent) {
		this.themecontent = themecontent;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the banner
	 */
	public String getBanner() {
		return banner;
	}
	/**
	 * @param banner the banner to set
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}
	/**
	 * @return the h5url
	 */
	public String getH5url() {
		return h5url;
	}
	/**
	 * @param h5url the h5url to set
	 */
	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}
	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * @return the clicktype
	 */
	public String getClicktype() {
		return clicktype;
	}
	/**
	 * @param clicktype the clicktype to set
	 */
	public void setClicktype(String clicktype) {
		this.clicktype = clicktype;
	}
	/**
	 * Lists every field, nulls printed as "null".
	 */
	@Override
	public String toString() {
		return "Banner [id=" + id + ", begintime=" + begintime + ", endtime="
				+ endtime + ", addtime=" + addtime + ", showimg=" + showimg
				+ ", themetitle=" + themetitle + ", themecontent2="
				+ themecontent2 + ", themecontent=" + themecontent + ", type="
				+ type + ", banner=" + banner + ", h5url=" + h5url + ", flag="
				+ flag + ", clicktype=" + clicktype + "]";
	}
}
