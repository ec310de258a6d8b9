/*
 * Holds one exam result as four String fields, set through the constructor or setters and read
 * through getters, with toString giving a bracketed one-line summary.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 学生成绩相关
 * 
 * 
 */
public class StudentScore implements Serializable {
	private String ExamID;
	private String ExamName;
	private String ExamTime;
	private String ScoreText;

	public StudentScore() {
	}

	public StudentScore(String examID, String examName, String examTime,
			String scoreText) {

		// The fields are capitalized and the parameters are not, so these plain assignments reach
		// the fields without this.
		ExamID = examID;
		ExamName = examName;
		ExamTime = examTime;
		ScoreText = scoreText;
	}

	public String getExamID() {
		return ExamID;
	}

	public void setExamID(String examID) {
		ExamID = examID;
	}

	public String getExamName() {
		return ExamName;
	}

	public void setExamName(String examName) {
		ExamName = examName;
	}

	public String getExamTime() {
		return ExamTime;
	}

	public void setExamTime(String examTime) {
		ExamTime = examTime;
	}

	public String getScoreText() {
		return ScoreText;
	}

	public void setScoreText(String scoreText) {
		ScoreText = scoreText;
	}

	@Override
	public String toString() {
		// For ExamID "3", ExamName "Final", ExamTime null and ScoreText "90" this yields
		// StudentScore [ExamID=3, ExamName=Final, ExamTime=null, ScoreText=90].
		return "StudentScore [ExamID=" + ExamID + ", ExamName=" + ExamName
				+ ", ExamTime=" + ExamTime + ", ScoreText=" + ScoreText + "]";
	}

}
