/*
 * Holds one question record as plain fields with getters and setters, plus a list of Knowledge
 * entries and int page, code and favourite values. The constructor sets only fifteen of the twenty
 * fields: QCONTENT_ADD, QCONTENT_IMAGE_ADD, QCONTENT_VODIE_ADD, xqcode and IS_FAVORITE stay null
 * or 0 until their setters are called. Nothing is validated or copied, and serializing an instance
 * also serializes the Knowledge list.
 */
package com.alvalor.error.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Pic_Title implements Serializable {

	 private String PID ;
	 //题目编号
     private String EQID ;
     private String UANSWER ;
     private String CREATEDTIME ;
     private String NAME ;
     //textview中的内容，即题目的文字描述
     private String QCONTENT_TV ;
     private String QANSWER ;
     private String ANALYTIC ;
     private String OPTIONSNUM ;
     private ArrayList<Knowledge> BKNOWLEDGE ;
     private String TITLE ;
     private String UNITCODE ;
     private String BMID ;
     private String QTYPE ;
     //地址，图片或视频路径
     private String QCONTENT_ADD ;
     private String QCONTENT_IMAGE_ADD ;
     private String QCONTENT_VODIE_ADD ;
     private int sum_page;
     /**
      * Unlike the String XQCODE in Pic_Favour, this code is an int, read and written through
      * getXQCODE and setXQCODE.
      */
     private int xqcode;
     /**
      * Accessed through getISFAVOUR and setISFAVOUR rather than through accessors named after the
      * field.
      */
     private int IS_FAVORITE;
     
	/**
	 * Positional like Pic_Favour's constructor, but with a different set and order of parameters;
	 * sum_page is the only int argument.
	 */
	public Pic_Title(String pID, String eQID, String uANSWER,
			String cREATEDTIME, String nAME, String qCONTENT_TV,
			String qANSWER, String aNALYTIC, String oPTIONSNUM,
			ArrayList<Knowledge> bKNOWLEDGE, String tITLE, String uNITCODE, String bMID,
			String qTYPE,int sum_page) {
		super();
		PID = pID;
		EQID = eQID;
		UANSWER = uANSWER;
		CREATEDTIME = cREATEDTIME;
		NAME = nAME;
		QCONTENT_TV = qCONTENT_TV;
		QANSWER = qANSWER;
		ANALYTIC = aNALYTIC;
		OPTIONSNUM = oPTIONSNUM;
		BKNOWLEDGE = bKNOWLEDGE;
		TITLE = tITLE;
		UNITCODE = uNITCODE;
		BMID = bMID;
		QTYPE = qTYPE;
		this.sum_page = sum_page;
	}
	public String getPID() {
		return PID;
	}
	 public int getSum_page() {
		return sum_page;
	}
	public void setSum_page(int sum_page) {
		this.sum_page = sum_page;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	public String getEQID() {
		return EQID;
	}
	public void setEQID(String eQID) {
		EQID = eQID;
	}
	public String getUANSWER() {
		return UANSWER;
	}
	public void setUANSWER(String uANSWER) {
		UANSWER = uANSWER;
	}
	public String getCREATEDTIME() {
		return CREATEDTIME;
	}
	public void setCREATEDTIME(String cREATEDTIME) {
		CREATEDTIME = cREATEDTIME;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getQCONTENT_TV() {
		return QCONTENT_TV;
	}
	public void setQCONTENT_TV(String qCONTENT_TV) {
		QCONTENT_TV = qCONTENT_TV;
	}
	public String getQANSWER() {
		return QANSWER;
	}
	public void setQANSWER(String qANSWER) {
		QANSWER = qANSWER;
	}
	public String getANALYTIC() {
		return ANALYTIC;
	}
	public void setANALYTIC(String aNALYTIC) {
		ANALYTIC = aNALYTIC;
	}
	public String getOPTIONSNUM() {
		return OPTIONSNUM;
	}
	public void setOPTIONSNUM(String oPTIONSNUM) {
		OPTIONSNUM = oPTIONSNUM;
	}
	public ArrayList<Knowledge> getBKNOWLEDGE() {
		return BKNOWLEDGE;
	}
	public void setBKNOWLEDGE(ArrayList<Knowledge> bKNOWLEDGE) {
		BKNOWLEDGE = bKNOWLEDGE;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getUNITCODE() {
		return UNITCODE;
	}
	public void setUNITCODE(String uNITCODE) {
		UNITCODE = uNITCODE;
	}
	public String getBMID() {
		return BMID;
	}
	public void setBMID(String bMID) {
		BMID = bMID;
	}
	public String getQTYPE() {
		return QTYPE;
	}
	public void setQTYPE(String qTYPE) {
		QTYPE = qTYPE;
	}
	public String getQCONTENT_ADD() {
		return QCONTENT_ADD;
	}
	public void setQCONTENT_ADD(String qCONTENT_ADD) {
		QCONTENT_ADD = qCONTENT_ADD;
	}
	public String getQCONTENT_IMAGE_ADD() {
		return QCONTENT_IMAGE_ADD;
	}
	public void setQCONTENT_IMAGE_ADD(String qCONTENT_IMAGE_ADD) {
		QCONTENT_IMAGE_ADD = qCONTENT_IMAGE_ADD;
	}
	public String getQCONTENT_VODIE_ADD() {
		return QCONTENT_VODIE_ADD;
	}
	public void setQCONTENT_VODIE_ADD(String qCONTENT_VODIE_ADD) {
		QCONTENT_VODIE_ADD = qCONTENT_VODIE_ADD;
	}
	public int getXQCODE() {
		return xqcode;
	}
	public void setXQCODE(int xQcode) {
		xqcode = xQcode;
	}
	 public int getISFAVOUR() {
		return IS_FAVORITE;
	}
	public void setISFAVOUR(int isfavour) {
		IS_FAVORITE = isfavour;
	}
	/**
	 * Prints sixteen fields, ending with sum_page and xqcode. The three content-address fields and
	 * IS_FAVORITE are left out of the text.
	 */
	@Override
	public String toString() {
		return "Pic_Title [PID=" + PID + ", EQID=" + EQID + ", UANSWER="
				+ UANSWER + ", CREATEDTIME=" + CREATEDTIME + ", NAME=" + NAME
				+ ", QCONTENT_TV=" + QCONTENT_TV + ", QANSWER=" + QANSWER
				+ ", ANALYTIC=" + ANALYTIC + ", OPTIONSNUM=" + OPTIONSNUM
				+ ", BKNOWLEDGE=" + BKNOWLEDGE + ", TITLE=" + TITLE
				+ ", UNITCODE=" + UNITCODE + ", BMID=" + BMID + ", QTYPE="
				+ QTYPE + ", sum_page=" + sum_page + ""+",xqcode=" + xqcode + "]";
	}
	
	
}
