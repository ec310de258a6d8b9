/*
 * Serializable holder with only the implicit no-argument constructor, so an instance starts with
 * isWrong at 0 and the other three fields null until set.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *	点评结果封装类
 */
public class PiYueResult implements Serializable{

	private int isWrong;
	
	private String bility;
	
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getKnowledge.
	 */
	private ArrayList<String> knowledge;
	
	private String point;

	public int getIsWrong() {
		return isWrong;
	}

	public void setIsWrong(int isWrong) {
		this.isWrong = isWrong;
	}

	public String getBility() {
		return bility;
	}

	public void setBility(String bility) {
		this.bility = bility;
	}

	public ArrayList<String> getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(ArrayList<String> knowledge) {
		this.knowledge = knowledge;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}


	
}
