package com.alvalor.eschool.mobile.vo;

/**
 * 可咨询的一位教师（MessageAskActivity 用 Gson 从 getSendUserList 的 retObj 解析）
 */
public class MyTeacher {

	/**
	 * There are no setters. Gson fills these, so the names must match the retObj keys.
	 */
	private String teachername;//教师姓名
	private String lessonname;//科目
	private String teacherid;//教师ID

	public String getTeachername() {
		return teachername;
	}

	public String getLessonname() {
		return lessonname;
	}

	public String getTeacherid() {
		return teacherid;
	}

	@Override
	public String toString() {
		return "MyTeacher [teachername=" + teachername + ", lessonname=" + lessonname
				+ ", teacherid=" + teacherid + "]";
	}
}
