/*
 * Carries one homework record for a student. It holds the ids of the student, work, course, unit,
 * lesson and question, the score and review fields, the paths of the student and teacher papers,
 * and the submit, review and read times. It is a Serializable bean whose fields are all Strings,
 * filled either by the no-argument constructor plus setters or by the 39-argument constructor in
 * field order. No value is parsed or validated here, so codes such as state, status and gtype,
 * numbers such as score, and the x and y coordinates all reach callers as raw text, null included.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class HomeWork implements Serializable {
	
	/**
	 * Held as text; nothing here links it to studentid, Workid or numberid.
	 */
	private String guid;// 数字 1
	private String studentid;// 学生ID 000058
	private String stuname;// 学生姓名
	/**
	 * This field name starts with a capital letter, unlike the others. The constructor and
	 * setWorkid assign it without this, and the accessors are still named getWorkid and setWorkid.
	 */
	private String Workid;// 作业ID 00000000000000000161
	/**
	 * The grade is text, so totals or comparisons need parsing first; Integer.parseInt throws
	 * NumberFormatException on null or non-numeric values.
	 */
	private String score;// 学生成绩 10
	private String tscore;// 教师评语
	private String slevel;// 作业等级
	/**
	 * Both paper paths are stored exactly as given; nothing here resolves, checks or loads them.
	 */
	private String stuPaper;// 学生试卷路径
	private String teaPaper;// 老师评阅试卷路径
	/**
	 * The submit, review and read times are independent strings, so a record can hold a later time
	 * while an earlier one is null.
	 */
	private String submittime;// 提交时间
	private String finishtime;// 批阅时间
	private String readtime;// 学生看到老师评语时间
	/**
	 * Kept apart from state below; the two are set independently and nothing here keeps them
	 * consistent.
	 */
	private String status;// 是否已批阅
	private String areaid;// 机构编号
	/**
	 * Because the code is a String, test it with equals, as in "4".equals(getState()); a null
	 * state matches no code.
	 */
	private String state;// 0 已答题 ，1 未答题，2未审核，3老师未回复，4 学生未通过
	/**
	 * The page counts for the student answers, teacher review and question sheet are text, so a
	 * loop over pages must parse them first.
	 */
	private String stufilestr;// 学生答案页数
	private String teafilestr;// 老师批阅页数
	private String tlength;// 作业宽度
	private String twidth;// 作业高度
	private String workname;// 作业名称
	private String workdetail;// 作业要求
	private String teachername;// 评语老师姓名
	private String filestr;// 作业试题页数
	private String gtype;// work_type:0,
	private String courseid;// 课程ID
	private String coursename;// 课程名称
	private String unitid;// 单元ID
	private String unitname;// 单元名称
	private String lessonid;// 课时ID
	private String lessonname;// 课时名称
	private String numberid;// 题目ID 0000000000002978
	/**
	 * Both coordinates are fractions kept as text. Turning one into pixels means parsing and
	 * scaling it: "0.5" on a 1000-pixel side gives 500.
	 */
	private String x;// 手写区域x轴范围0-1
	private String y;// 手写区域y轴范围0-1
	private String times;// 完成时间 161
	private String knote;// 知识点撇撇号 撇撇号
	private String note;// 批阅 批阅
	private String ability;// 对应能力 对应能力
	private String knowledge;// 题目知识点 题目知识点
	/**
	 * Kept as text; no arithmetic here combines it with score.
	 */
	private String deduction;// 扣分率1.0扣多少分 0
	
	public HomeWork(){
		
	}

	
	
	/**
	 * The parameters follow the field order exactly. Because every one is a String, swapping two
	 * of them still compiles and silently stores values in the wrong fields.
	 */
	public HomeWork(String guid, String studentid, String stuname,
			String workid, String score, String tscore, String slevel,
			String stuPaper, String teaPaper, String submittime,
			String finishtime, String readtime, String status, String areaid,
			String state, String stufilestr, String teafilestr, String tlength,
			String twidth, String workname, String workdetail,
			String teachername, String filestr, String gtype, String courseid,
			String coursename, String unitid, String unitname,
			String lessonid, String lessonname, String numberid, String x,
			String y, String times, String knote, String note, String ability,
			String knowledge, String deduction) {
		super();
		this.guid = guid;
		this.studentid = studentid;
		this.stuname = stuname;
		// An unqualified assignment works here because the field Workid and the parameter workid
		// differ in case, so the parameter does not hide the field.
		Workid = workid;
		this.score = score;
		this.tscore = tscore;
		this.slevel = slevel;
		this.stuPaper = stuPaper;
		this.teaPaper = teaPaper;
		this.submittime = submittime;
		this.finishtime = finishtime;
		this.readtime = readtime;
		this.status = status;
		this.areaid = areaid;
		this.state = state;
		this.stufilestr = stufilestr;
		this.teafilestr = teafilestr;
		this.tlength = tlength;
		this.twidth = twidth;
		this.workname = workname;
		this.workdetail = workdetail;
		this.teachername = teachername;
		this.filestr = filestr;
		this.gtype = gtype;
		this.courseid = courseid;
		this.coursename = coursename;
		this.unitid = unitid;
		this.unitname = unitname;
		this.lessonid = lessonid;
		this.lessonname = lessonname;
		this.numberid = numberid;
		this.x = x;
		this.y = y;
		this.times = times;
		this.knote = knote;
		this.note = note;
		this.ability = ability;
		this.knowledge = knowledge;
		this.deduction = deduction;
	}



	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public String getWorkid() {
		return Workid;
	}

	/**
	 * Same unqualified assignment as in the constructor. If the parameter were renamed to Workid
	 * it would hide the field and assign to itself.
	 */
	public void setWorkid(String workid) {
		Workid = workid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTscore() {
		return tscore;
	}

	public void setTscore(String tscore) {
		this.tscore = tscore;
	}

	public String getSlevel() {
		return slevel;
	}

	public void setSlevel(String slevel) {
		this.slevel = slevel;
	}

	public String getStuPaper() {
		return stuPaper;
	}

	public void setStuPaper(String stuPaper) {
		this.stuPaper = stuPaper;
	}

	public String getTeaPaper() {
		return teaPaper;
	}

	public void setTeaPaper(String teaPaper) {
		this.teaPaper = teaPaper;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStufilestr() {
		return stufilestr;
	}

	public void setStufilestr(String stufilestr) {
		this.stufilestr = stufilestr;
	}

	public String getTeafilestr() {
		return teafilestr;
	}

	public void setTeafilestr(String teafilestr) {
		this.teafilestr = teafilestr;
	}

	public String getTlength() {
		return tlength;
	}

	public void setTlength(String tlength) {
		this.tlength = tlength;
	}

	public String getTwidth() {
		return twidth;
	}

	public void setTwidth(String twidth) {
		this.twidth = twidth;
	}

	public String getWorkname() {
		return workname;
	}

	public void setWorkname(String workname) {
		this.workname = workname;
	}

	public String getWorkdetail() {
		return workdetail;
	}

	public void setWorkdetail(String workdetail) {
		this.workdetail = workdetail;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public String getFilestr() {
		return filestr;
	}

	public void setFilestr(String filestr) {
		this.filestr = filestr;
	}

	public String getGtype() {
		return gtype;
	}

	public void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getLessonid() {
		return lessonid;
	}

	public void setLessonid(String lessonid) {
		this.lessonid = lessonid;
	}

	public String getLessonname() {
		return lessonname;
	}

	public void setLessonname(String lessonname) {
		this.lessonname = lessonname;
	}

	public String getNumberid() {
		return numberid;
	}

	public void setNumberid(String numberid) {
		this.numberid = numberid;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getKnote() {
		return knote;
	}

	public void setKnote(String knote) {
		this.knote = knote;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAbility() {
		return ability;
	}

	public void setAbility(String ability) {
		this.ability = ability;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public String getDeduction() {
		return deduction;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

}
