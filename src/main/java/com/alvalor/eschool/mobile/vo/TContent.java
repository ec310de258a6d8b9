/*
 * Holds one record of eleven String fields, from ids and a unit code through three list fields to
 * a resource name and URL, set by the constructor or setters and read by getters. SPLIST, STLIST
 * and SJLIST are single Strings, not collections, so any splitting into items happens outside this
 * class. Nothing is validated or copied.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 精品微课备课内容实体类
 * 
 * 
 */
public class TContent {

	private String BMID;
	private String BKID;
	private String UNITCODE;
	private String TITLE;
	private String PSID;
	private String SPLIST;
	private String STLIST;
	private String SJLIST;
	private String DKEY;
	private String RESOURCENAME;
	private String RESOURCEURL;

	public TContent() {
	}

	public TContent(String bMID, String bKID, String uNITCODE, String tITLE,
			String pSID, String sPLIST, String sTLIST, String sJLIST,
			String dKEY, String rESOURCENAME, String rESOURCEURL) {

		// The fields are all upper case and the parameters begin in lower case, so the unqualified
		// names on the left resolve to the fields.
		BMID = bMID;
		BKID = bKID;
		UNITCODE = uNITCODE;
		TITLE = tITLE;
		PSID = pSID;
		SPLIST = sPLIST;
		STLIST = sTLIST;
		SJLIST = sJLIST;
		DKEY = dKEY;
		RESOURCENAME = rESOURCENAME;
		RESOURCEURL = rESOURCEURL;
	}

	public String getBMID() {
		return BMID;
	}

	public void setBMID(String bMID) {
		BMID = bMID;
	}

	public String getBKID() {
		return BKID;
	}

	public void setBKID(String bKID) {
		BKID = bKID;
	}

	public String getUNITCODE() {
		return UNITCODE;
	}

	public void setUNITCODE(String uNITCODE) {
		UNITCODE = uNITCODE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getPSID() {
		return PSID;
	}

	public void setPSID(String pSID) {
		PSID = pSID;
	}

	public String getSPLIST() {
		return SPLIST;
	}

	public void setSPLIST(String sPLIST) {
		SPLIST = sPLIST;
	}

	public String getSTLIST() {
		return STLIST;
	}

	public void setSTLIST(String sTLIST) {
		STLIST = sTLIST;
	}

	public String getSJLIST() {
		return SJLIST;
	}

	public void setSJLIST(String sJLIST) {
		SJLIST = sJLIST;
	}

	public String getDKEY() {
		return DKEY;
	}

	public void setDKEY(String dKEY) {
		DKEY = dKEY;
	}

	public String getRESOURCENAME() {
		return RESOURCENAME;
	}

	public void setRESOURCENAME(String rESOURCENAME) {
		RESOURCENAME = rESOURCENAME;
	}

	/**
	 * Returns the stored text unchanged; no URL parsing or encoding is done here, so an empty or
	 * malformed value reaches the caller as is.
	 */
	public String getRESOURCEURL() {
		return RESOURCEURL;
	}

	public void setRESOURCEURL(String rESOURCEURL) {
		RESOURCEURL = rESOURCEURL;
	}

}
