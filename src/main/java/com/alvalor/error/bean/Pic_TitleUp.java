/*
 * Wraps a list of Pic_Title records in the single field retObj, held by reference so the getter,
 * the setter and the caller all share one list.
 */
package com.alvalor.error.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Pic_TitleUp implements Serializable {
	private ArrayList<Pic_Title> retObj;

	public Pic_TitleUp(ArrayList<Pic_Title> retObj) {
		super();
		this.retObj = retObj;
	}

	public ArrayList<Pic_Title> getRetObj() {
		return retObj;
	}

	public void setRetObj(ArrayList<Pic_Title> retObj) {
		this.retObj = retObj;
	}

	@Override
	public String toString() {
		return "Pic_TitleUp [retObj=" + retObj + "]";
	}
	
	
}
