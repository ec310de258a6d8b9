package com.alvalor.eschool.mobile.vo;

/**
 * One of the common questions (常见问题) that the feedback screen lists: the question and its
 * answer, with the record's id, type and the application code it belongs to.
 */
public class HistoryQuestion {
	private String id;
	private String problem;
	private String answer;
	private String protype;
	private String applycode;

	/**
	 * Five Strings in a fixed order, and swapping two still compiles. Only problem and answer are
	 * read back.
	 */
	public HistoryQuestion(String id, String problem, String answer, String protype, String applycode) {
		this.id = id;
		this.problem = problem;
		this.answer = answer;
		this.protype = protype;
		this.applycode = applycode;
	}

	public String getProblem() {
		return problem;
	}

	public String getAnswer() {
		return answer;
	}
}
