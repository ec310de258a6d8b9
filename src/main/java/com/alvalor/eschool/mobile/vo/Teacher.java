/*
 * Name, subject and id are fixed at construction, and check is the only state that changes,
 * through setCheck.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 教师名单中的一位教师（TeacherMod 从 retObj 解析），check 为发送页面上是否选中
 */
public class Teacher implements Serializable {

	private String teachername;//教师姓名
	private String lessonname;//科目
	private String teacherid;//教师ID
	/**
	 * This starts false, so a newly built teacher is unselected. Because the class is
	 * Serializable, the flag travels with the object when it is passed on.
	 */
	private boolean check;//是否选中

	public Teacher(String teachername, String lessonname, String teacherid) {
		this.teachername = teachername;
		this.lessonname = lessonname;
		this.teacherid = teacherid;
	}

	public String getTeachername() {
		return teachername;
	}

	public String getLessonname() {
		return lessonname;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
