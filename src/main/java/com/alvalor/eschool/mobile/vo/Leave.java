package com.alvalor.eschool.mobile.vo;

import java.util.ArrayList;

/**
 * 用于存放请假信息
 * 
 */

public class Leave {

	// 请假信息对应表id
	private String id;
	// 地区id
	private String areaid;
	// 学校id
	private String schid;
	// 班级id
	private String classid;
	// 学生id
	private String studentid;
	// 学生姓名
	private String stuname;
	// 请假内容
	private String qjcontent;
	// 请假类型
	private String qjtype;
	// 开始日期
	private String qjbegindate;
	// 结束日期
	private String qjenddate;
	// 开始上午下午 0上午,1下午
	private String qjbeginampm;
	// 结束上午下午 0上午,1下午
	private String qjendampm;
	// 提交请假时间
	private String submittime;
	// 是否同意
	private String ispass;
	// 批准人
	private String passoperaid;
	// 批注回复
	private String passcontent;
	// 请假审批时间
	private String passsubmittime;
	// 是否有效
	private String status;

	/**
	 * Leaves every field null. The year, month and date getters below then fail until the begin or
	 * end date has been set.
	 */
	public Leave() {
	}

	/**
	 * @param id
	 *            请假信息对应表id
	 * @param areaid
	 *            地区id
	 * @param schid
	 *            学校id
	 * @param classid
	 *            班级id
	 * @param studentid
	 *            学生id
	 * @param stuname
	 *            学生姓名
	 * @param qjcontent
	 *            请假内容
	 * @param qjtype
	 *            请假类型
	 * @param qjbegindate
	 *            开始日期
	 * @param qjenddate
	 *            结束日期
	 * @param qjbeginampm
	 *            开始上午下午 0上午,1下午
	 * @param qjendampm
	 *            结束上午下午 0上午,1下午
	 * @param submittime
	 *            提交请假时间
	 * @param ispass
	 *            是否同意
	 * @param passoperaid
	 *            批准人
	 * @param passcontent
	 *            批注回复
	 * @param passsubmittime
	 *            请假审批时间
	 * @param status
	 *            是否有效
	 */
	public Leave(String id, String areaid, String schid, String classid,
			String studentid, String stuname, String qjcontent, String qjtype,
			String qjbegindate, String qjenddate, String qjbeginampm,
			String qjendampm, String submittime, String ispass,
			String passoperaid, String passcontent, String passsubmittime,
			String status) {
		// All eighteen parameters are Strings in field order, so the compiler cannot catch two
		// arguments passed in the wrong positions.
		this.id = id;
		this.areaid = areaid;
		this.schid = schid;
		this.classid = classid;
		this.studentid = studentid;
		this.stuname = stuname;
		this.qjcontent = qjcontent;
		this.qjtype = qjtype;
		this.qjbegindate = qjbegindate;
		this.qjenddate = qjenddate;
		this.qjbeginampm = qjbeginampm;
		this.qjendampm = qjendampm;
		this.submittime = submittime;
		this.ispass = ispass;
		this.passoperaid = passoperaid;
		this.passcontent = passcontent;
		this.passsubmittime = passsubmittime;
		this.status = status;
	}

	/**
	 * 
	 * @return 请假对应表id
	 */
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return 学校所属地区
	 */
	public String getAreaid() {
		return this.areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	/**
	 * 
	 * @return 获取学校id
	 */
	public String getSchid() {
		return this.schid;
	}

	public void setSchid(String schid) {
		this.schid = schid;
	}

	/**
	 * 
	 * @return 获取学生所在班级
	 */
	public String getClassid() {
		return this.classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	/**
	 * 
	 * @return 学生id
	 */
	public String getStudentid() {
		return this.studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	/**
	 * 
	 * @return 学生姓名
	 */
	public String getStuname() {
		return this.stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	/**
	 * 
	 * @return 请假内容
	 */
	public String getQjcontent() {
		return this.qjcontent;
	}

	public void setQjcontent(String qjcontent) {
		this.qjcontent = qjcontent;
	}

	/**
	 * 
	 * @return 请假类型
	 */
	public String getQjtype() {
		return this.qjtype;
	}

	public void setQjtype(String qjtype) {
		this.qjtype = qjtype;
	}

	/**
	 * 
	 * @return 请假开始日期
	 */
	public String getQjbegindate() {
		return this.qjbegindate;
	}

	public void setQjbegindate(String qjbegindate) {
		this.qjbegindate = qjbegindate;
	}

	/**
	 * 
	 * @return 请假结束日期
	 */
	public String getQjenddate() {
		return this.qjenddate;
	}

	public void setQjenddate(String qjenddate) {
		this.qjenddate = qjenddate;
	}

	/**
	 * 
	 * @return 请假开始时段
	 */
	public String getQjbeginampm() {
		return this.qjbeginampm;
	}

	public void setQjbeginampm(String qjbeginampm) {
		this.qjbeginampm = qjbeginampm;
	}

	/**
	 * 
	 * @return 请假结束时段
	 */
	public String getQjendampm() {
		return this.qjendampm;
	}

	public void setQjendampm(String qjendampm) {
		this.qjendampm = qjendampm;
	}

	/**
	 * 
	 * @return 请假提交时间
	 */
	public String getSubmittime() {
		return this.submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	/**
	 * 
	 * @return 请假是否同意
	 */
	public String getIspass() {
		return this.ispass;
	}

	public void setIspass(String ispass) {
		this.ispass = ispass;
	}

	/**
	 * 
	 * @return 审核请假的老师id
	 */
	public String getPassoperaid() {
		return this.passoperaid;
	}

	public void setPassoperaid(String passoperaid) {
		this.passoperaid = passoperaid;
	}

	/**
	 * @return 老师内容
	 */
	public String getPasscontent() {
		return this.passcontent;
	}

	public void setPasscontent(String passcontent) {
		this.passcontent = passcontent;
	}

	public String getPasssubmittime() {
		return this.passsubmittime;
	}

	public void setPasssubmittime(String passsubmittime) {
		this.passsubmittime = passsubmittime;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 将获取的日期值放到一个String类型集合
	 * 
	 * @return 集合：集合的值包含开始日期的 年份，月份，日期
	 */
	private ArrayList<String> splitDate() {

		// A new list is built on each call, so editing the returned list never changes
		// qjbegindate.
		ArrayList<String> list = new ArrayList<String>();

		// Expects the begin date as year-month-day with "-" separators. For "2011-09-22" this
		// gives ["2011", "09", "22"], with leading zeros kept because the parts stay text. A null
		// begin date throws NullPointerException here.
		String[] str = qjbegindate.split("-");// 被请假的开始日期

		qjenddate.split("-");// 被请假的结束日期

		// Copies every part, so a date with more than three parts gives a longer list. The getters
		// only read indexes 0 to 2.
		for (int i = 0; i < str.length; i++) {
			list.add(str[i]);
		}

		return list;
	}

	/**
	 * Same split as splitDate, but it reads qjenddate. For "2011-09-25" the list is ["2011", "09",
	 * "25"].
	 */
	private ArrayList<String> splitDate2() {

		ArrayList<String> list = new ArrayList<String>();

		// A null end date throws NullPointerException here, so the year2, month2 and date2 getters
		// need qjenddate set first.
		String[] str2 = qjenddate.split("-");// 被请假的结束日期

		for (int i = 0; i < str2.length; i++) {
			list.add(str2[i]);
		}
		return list;
	}

	/**
	 * 获得被点击请假 的开始日期的 日期
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：22
	 */
	public String getDate() {

		// Index 2 is the day part, "22" for "2011-09-22". A begin date with fewer than three "-"
		// parts, such as "20110922", throws IndexOutOfBoundsException.
		return splitDate().get(2);
	}

	/**
	 * 获得被点击请假的 开始日期的 月份
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：09
	 */
	public String getMonth() {
		// Index 1 is the month, "09" for "2011-09-22", with its leading zero kept. At least two
		// parts are needed or this throws.
		return splitDate().get(1);
	}

	/**
	 * 获得被点击请假的 开始日期的 年份
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：2011
	 */
	public String getYear() {
		// Index 0 is the year, "2011" for "2011-09-22". An empty begin date still yields one part,
		// so this returns "" rather than throwing.
		return splitDate().get(0);
	}

	/**
	 * 获得被点击请假 的结束日期的 日期
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：25
	 */
	public String getDate2() {

		// Day part of the end date, "25" for "2011-09-25". It throws IndexOutOfBoundsException if
		// the end date has fewer than three parts.
		return splitDate2().get(2);
	}

	/**
	 * 获得被点击请假的 结束日期的 月份
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：09
	 */
	public String getMonth2() {
		// Month part of the end date, "09" for "2011-09-25". The text is returned as split, with
		// no trimming or number conversion.
		return splitDate2().get(1);
	}

	/**
	 * 获得被点击请假的 结束日期的 年份
	 * 
	 * @return 日期 如：被请假的日期为 2011-09-22 到2011-09-25 在 文本框中显示的值为：2011
	 */
	public String getYear2() {
		// Year part of the end date, "2011" for "2011-09-25". The list is split again on every
		// call, so nothing is cached between calls.
		return splitDate2().get(0);
	}
}
