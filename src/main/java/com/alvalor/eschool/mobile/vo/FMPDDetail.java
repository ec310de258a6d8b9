/*
 * Holds one post on a channel's second-level page as seventeen strings, covering its image string,
 * ids, author, title, body, time, counts and the iszan, zancou and iscol values. It is filled
 * through the seventeen-argument constructor or through setters, and read back through getters
 * with no checks or conversions. A fixed serialVersionUID ties its serialized form to that number
 * rather than to one Java would compute from the class shape. FMPDDetail1 repeats the fields from
 * postid to SerialNumber and uses the same UID value.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class FMPDDetail implements Serializable {
	/**
	 * Because the value is fixed, adding a field later still lets earlier serialized instances
	 * load, with the new field left null.
	 */
	private static final long serialVersionUID = 555L;//发现频道的二级页面
	
		private String imagestr;// 图片
		private String postid;// 发送id
		private String pid_gradeid;
		private String pid_gradename;// 频道名称---topname
		private String sendid;///发布人
		private String sendname;
		private String title;// 标题  QTitle
		private String postcontent;// 内容
		private String submittime;// 时间
		private String replaycou;// 留言数量--num
		private String userimg;// 用户头像
		private String q_gradetype;
		/**
		 * The field name starts with a capital letter, so the constructor and setter assign it
		 * without this., as the parameter serialNumber differs from it in case and does not shadow
		 * it.
		 */
		private String SerialNumber;//回复列表的人
		private String viscou;
		/**
		 * Like every field here, iszan, zancou and iscol are plain strings; this class neither
		 * parses nor validates them.
		 */
		private String iszan;
		private String zancou;
		private String iscol;
		public FMPDDetail() {
		}
		
		/**
		 * Takes seventeen String parameters in field declaration order, imagestr first and iscol
		 * last; a swapped pair compiles and is stored in the wrong fields without any error.
		 */
		public FMPDDetail(String imagestr, String postid, String pid_gradeid,
				String pid_gradename, String sendid, String sendname,
				String title, String postcontent, String submittime,
				String replaycou, String userimg, String q_gradetype,
				String serialNumber, String viscou, String iszan,
				String zancou, String iscol) {
			super();
			this.imagestr = imagestr;
			this.postid = postid;
			this.pid_gradeid = pid_gradeid;
			this.pid_gradename = pid_gradename;
			this.sendid = sendid;
			this.sendname = sendname;
			this.title = title;
			this.postcontent = postcontent;
			this.submittime = submittime;
			this.replaycou = replaycou;
			this.userimg = userimg;
			this.q_gradetype = q_gradetype;
			SerialNumber = serialNumber;
			this.viscou = viscou;
			this.iszan = iszan;
			this.zancou = zancou;
			this.iscol = iscol;
		}

		public String getImagestr() {
			return imagestr;
		}

		public void setImagestr(String imagestr) {
			this.imagestr = imagestr;
		}

		public String getPostid() {
			return postid;
		}

		public void setPostid(String postid) {
			this.postid = postid;
		}

		public String getPid_gradeid() {
			return pid_gradeid;
		}

		public void setPid_gradeid(String pid_gradeid) {
			this.pid_gradeid = pid_gradeid;
		}

		public String getPid_gradename() {
			return pid_gradename;
		}

		public void setPid_gradename(String pid_gradename) {
			this.pid_gradename = pid_gradename;
		}

		public String getSendid() {
			return sendid;
		}

		public void setSendid(String sendid) {
			this.sendid = sendid;
		}

		public String getSendname() {
			return sendname;
		}

		public void setSendname(String sendname) {
			this.sendname = sendname;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPostcontent() {
			return postcontent;
		}

		public void setPostcontent(String postcontent) {
			this.postcontent = postcontent;
		}

		public String getSubmittime() {
			return submittime;
		}

		public void setSubmittime(String submittime) {
			this.submittime = submittime;
		}

		public String getReplaycou() {
			return replaycou;
		}

		public void setReplaycou(String replaycou) {
			this.replaycou = replaycou;
		}

		

		public String getUserimg() {
			return userimg;
		}

		

		public void setUserimg(String userimg) {
			this.userimg = userimg;
		}

		public String getQ_gradetype() {
			return q_gradetype;
		}

		public void setQ_gradetype(String q_gradetype) {
			this.q_gradetype = q_gradetype;
		}

		public String getSerialNumber() {
			return SerialNumber;
		}

		public void setSerialNumber(String serialNumber) {
			SerialNumber = serialNumber;
		}

		/**
		 * Static accessor for serialVersionUID, so it returns 555 for every instance.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public String getViscou() {
			return viscou;
		}

		public void setViscou(String viscou) {
			this.viscou = viscou;
		}

		public String getIszan() {
			return iszan;
		}

		public void setIszan(String iszan) {
			this.iszan = iszan;
		}

		public String getZancou() {
			return zancou;
		}

		public void setZancou(String zancou) {
			this.zancou = zancou;
		}

		public String getIscol() {
			return iscol;
		}

		public void setIscol(String iscol) {
			this.iscol = iscol;
		}
		

}
