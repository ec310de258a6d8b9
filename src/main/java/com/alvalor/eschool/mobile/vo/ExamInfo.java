/*
 * Immutable record of one exam's result. All of it is set once in the constructor and only read
 * afterwards.
 */
package com.alvalor.eschool.mobile.vo;

import java.util.ArrayList;

/**
 * 一次考试的成绩（ExamInfoMod 从成绩列表解析，CJCXActivity 逐行显示）：考试名称、时间，以及科目与分数交替排列的列表
 */
public class ExamInfo {

	private String id;// 考试id
	private String name;// 考试名称
	private String time;// 考试时间
	private ArrayList<String> content;// 科目、分数、科目、分数……

	public ExamInfo(String id, String name, String time, ArrayList<String> content) {
		this.id = id;
		this.name = name;
		this.time = time;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	/**
	 * The list is returned by reference, so a caller's changes alter this record. Index 2k is a
	 * subject and 2k+1 its score; for example ["Math","95","Art","88"] gives Math 95 and Art 88.
	 */
	public ArrayList<String> getContent() {
		return content;
	}
}
