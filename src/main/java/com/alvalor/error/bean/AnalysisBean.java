package com.alvalor.error.bean;

/**
 * One row of the study analysis (getStudyAnalysis): a knowledge point, how many of its questions
 * were redone right, and how many there are.
 */
public class AnalysisBean {

	/**
	 * All four stay the strings the server sends; redo_true and sum are not parsed into numbers
	 * here.
	 */
	private String kid;
	private String kname;
	private String redo_true;
	private String sum;

	public String getKid() {
		return kid;
	}

	public String getKname() {
		return kname;
	}

	public String getRedo_true() {
		return redo_true;
	}

	public String getSum() {
		return sum;
	}
}
