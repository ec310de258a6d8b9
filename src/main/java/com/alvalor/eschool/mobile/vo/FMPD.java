/*
 * Describes one channel entry as eleven strings, built either through the eleven-argument
 * constructor or field by field with setters. The counts postcou, postupcou and memcou are kept as
 * text, so any arithmetic on them needs parsing first. toString yields only the grade name, so a
 * view that renders the object through toString shows that name and nothing else.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

// 发现频道和频道的二级页面listview的bean
public class FMPD implements Serializable {

	private String q_gradeid;
	private String q_gradename;
	private String q_keyid;
	private String q_areaid;
	private String q_areaname;
	private String q_submittime;
	private String postcou;
	private String postupcou;
	private String memcou;
	private String title;
	private String q_image;

	public FMPD() {
	}

	/**
	 * Every parameter is a String, so arguments given out of order compile and land in the wrong
	 * fields; the order is q_gradeid, q_gradename, q_keyid, q_areaid, q_areaname, q_submittime,
	 * then the three counts, title and q_image.
	 */
	public FMPD(String q_gradeid, String q_gradename, String q_keyid,
			String q_areaid, String q_areaname, String q_submittime,
			String postcou, String postupcou, String memcou, String title,
			String q_image) {
		super();
		this.q_gradeid = q_gradeid;
		this.q_gradename = q_gradename;
		this.q_keyid = q_keyid;
		this.q_areaid = q_areaid;
		this.q_areaname = q_areaname;
		this.q_submittime = q_submittime;
		this.postcou = postcou;
		this.postupcou = postupcou;
		this.memcou = memcou;
		this.title = title;
		this.q_image = q_image;
	}

	public String getQ_gradeid() {
		return q_gradeid;
	}

	public void setQ_gradeid(String q_gradeid) {
		this.q_gradeid = q_gradeid;
	}

	public String getQ_gradename() {
		return q_gradename;
	}

	public void setQ_gradename(String q_gradename) {
		this.q_gradename = q_gradename;
	}

	public String getQ_keyid() {
		return q_keyid;
	}

	public void setQ_keyid(String q_keyid) {
		this.q_keyid = q_keyid;
	}

	public String getQ_areaid() {
		return q_areaid;
	}

	public void setQ_areaid(String q_areaid) {
		this.q_areaid = q_areaid;
	}

	public String getQ_areaname() {
		return q_areaname;
	}

	public void setQ_areaname(String q_areaname) {
		this.q_areaname = q_areaname;
	}

	public String getQ_submittime() {
		return q_submittime;
	}

	public void setQ_submittime(String q_submittime) {
		this.q_submittime = q_submittime;
	}

	public String getPostcou() {
		return postcou;
	}

	public void setPostcou(String postcou) {
		this.postcou = postcou;
	}

	public String getPostupcou() {
		return postupcou;
	}

	public void setPostupcou(String postupcou) {
		this.postupcou = postupcou;
	}

	public String getMemcou() {
		return memcou;
	}

	public void setMemcou(String memcou) {
		this.memcou = memcou;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQ_image() {
		return q_image;
	}

	public void setQ_image(String q_image) {
		this.q_image = q_image;
	}

	/**
	 * Returns q_gradename as it is stored; none of the other ten fields appear in the text.
	 */
	@Override
	public String toString() {
		return q_gradename;
	}

}
