/*
 * Holds one question record as plain fields: IDs, GRADE, SUBJECT, question text, answers, content
 * address strings, a list of Knowledge entries, a page total and IS_FAVORITE. The constructor
 * fills all of them in one positional call, and each field has a getter and setter. Nothing is
 * checked or converted anywhere, so null and empty values pass straight through. Writing an
 * instance out as Serializable also writes the Knowledge list, whose elements must then be
 * Serializable too.
 */
package com.alvalor.error.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Pic_Favour implements Serializable{
	private String ID;
    private String USERID;
    private String GRADE;
    private String SUBJECT;
    private String XQCODE;
    private String QTYPE;
    private String BKID;
    private String BMTITLE  ;
    private String FROM     ;
    private String QCONTENT_ADD      ;
    private String QCONTENT_IMAGE_ADD;
    private String QCONTENT_VODIE_ADD;
    private String ADDTYPE   ;
    private String CAN_REDO  ;
    private String PID;
    private String EQID;
    private String UANSWER;
    private String CREATEDTIME;
    private String QCONTENT_TV;
    private String QANSWER;
    /**
     * Stored and returned by reference, so a list passed to the constructor or setter stays shared
     * with the caller, and edits on either side are seen by both.
     */
    private ArrayList<Knowledge> KNOWLEDGE;
    private String UNIT   ;
    private String BMID   ;
    /**
     * sum_page and IS_FAVORITE are the only int fields, so unlike the Strings they can never be
     * null.
     */
    private int sum_page;
    private int IS_FAVORITE;
    
	/**
	 * Arguments are matched by position only, and most are String, so swapping two of them still
	 * compiles and quietly stores values in the wrong fields.
	 */
	public Pic_Favour(String iD, String uSERID, String gRADE, String sUBJECT,
			String xQCODE, String qTYPE, String bKID, String bMTITLE,
			String fROM, String qCONTENT_ADD, String qCONTENT_IMAGE_ADD,
			String qCONTENT_VODIE_ADD, String aDDTYPE, String cAN_REDO,
			String pID, String eQID, String uANSWER, String cREATEDTIME,
			String qCONTENT_TV, String qANSWER, ArrayList<Knowledge> bKNOWLEDGE, String uNIT,
			String bMID, int sum_page, int iS_FAVORITE) {
		super();
		ID = iD;
		USERID = uSERID;
		GRADE = gRADE;
		SUBJECT = sUBJECT;
		XQCODE = xQCODE;
		QTYPE = qTYPE;
		BKID = bKID;
		BMTITLE = bMTITLE;
		FROM = fROM;
		QCONTENT_ADD = qCONTENT_ADD;
		QCONTENT_IMAGE_ADD = qCONTENT_IMAGE_ADD;
		QCONTENT_VODIE_ADD = qCONTENT_VODIE_ADD;
		ADDTYPE = aDDTYPE;
		CAN_REDO = cAN_REDO;
		PID = pID;
		EQID = eQID;
		UANSWER = uANSWER;
		CREATEDTIME = cREATEDTIME;
		QCONTENT_TV = qCONTENT_TV;
		QANSWER = qANSWER;
		// The parameter bKNOWLEDGE lands in the field KNOWLEDGE, while the accessors below keep
		// the BKNOWLEDGE spelling.
		this.KNOWLEDGE = bKNOWLEDGE;
		UNIT = uNIT;
		BMID = bMID;
		this.sum_page = sum_page;
		IS_FAVORITE = iS_FAVORITE;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getGRADE() {
		return GRADE;
	}
	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}
	public String getSUBJECT() {
		return SUBJECT;
	}
	public void setSUBJECT(String sUBJECT) {
		SUBJECT = sUBJECT;
	}
	public String getXQCODE() {
		return XQCODE;
	}
	public void setXQCODE(String xQCODE) {
		XQCODE = xQCODE;
	}
	public String getQTYPE() {
		return QTYPE;
	}
	public void setQTYPE(String qTYPE) {
		QTYPE = qTYPE;
	}
	public String getBKID() {
		return BKID;
	}
	public void setBKID(String bKID) {
		BKID = bKID;
	}
	public String getBMTITLE() {
		return BMTITLE;
	}
	public void setBMTITLE(String bMTITLE) {
		BMTITLE = bMTITLE;
	}
	public String getFROM() {
		return FROM;
	}
	public void setFROM(String fROM) {
		FROM = fROM;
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
	public String getADDTYPE() {
		return ADDTYPE;
	}
	public void setADDTYPE(String aDDTYPE) {
		ADDTYPE = aDDTYPE;
	}
	public String getCAN_REDO() {
		return CAN_REDO;
	}
	public void setCAN_REDO(String cAN_REDO) {
		CAN_REDO = cAN_REDO;
	}
	public String getPID() {
		return PID;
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
	/**
	 * Reads and writes the KNOWLEDGE field despite the BKNOWLEDGE name, so code searching for
	 * getKNOWLEDGE will not find it.
	 */
	public ArrayList<Knowledge> getBKNOWLEDGE() {
		return KNOWLEDGE;
	}
	public void setBKNOWLEDGE(ArrayList<Knowledge> bKNOWLEDGE) {
		KNOWLEDGE = bKNOWLEDGE;
	}
	public String getUNIT() {
		return UNIT;
	}
	public void setUNIT(String uNIT) {
		UNIT = uNIT;
	}
	public String getBMID() {
		return BMID;
	}
	public void setBMID(String bMID) {
		BMID = bMID;
	}
	 
	public int getSum_page() {
		return sum_page;
	}
	public void setSum_page(int sum_page) {
		this.sum_page = sum_page;
	}
	public int getIS_FAVORITE() {
		return IS_FAVORITE;
	}
	public void setIS_FAVORITE(int iS_FAVORITE) {
		IS_FAVORITE = iS_FAVORITE;
	}

	/**
	 * Joins every field into one line. Null fields print as null, the list prints through its own
	 * toString, and KNOWLEDGE is labelled BKNOWLEDGE.
	 */
	@Override
	public String toString() {
		return "Pic_Favour [ID=" + ID + ", USERID=" + USERID + ", GRADE="
				+ GRADE + ", SUBJECT=" + SUBJECT + ", XQCODE=" + XQCODE
				+ ", QTYPE=" + QTYPE + ", BKID=" + BKID + ", BMTITLE="
				+ BMTITLE + ", FROM=" + FROM + ", QCONTENT_ADD="
				+ QCONTENT_ADD + ", QCONTENT_IMAGE_ADD=" + QCONTENT_IMAGE_ADD
				+ ", QCONTENT_VODIE_ADD=" + QCONTENT_VODIE_ADD + ", ADDTYPE="
				+ ADDTYPE + ", CAN_REDO=" + CAN_REDO + ", PID=" + PID
				+ ", EQID=" + EQID + ", UANSWER=" + UANSWER + ", CREATEDTIME="
				+ CREATEDTIME + ", QCONTENT_TV=" + QCONTENT_TV + ", QANSWER="
				+ QANSWER + ", BKNOWLEDGE="
				+ KNOWLEDGE + ", UNIT=" + UNIT + ", BMID=" + BMID
				+ ", sum_page=" + sum_page + ", IS_FAVORITE=" + IS_FAVORITE
				+ "]";
	}
	
	
	
	
}
