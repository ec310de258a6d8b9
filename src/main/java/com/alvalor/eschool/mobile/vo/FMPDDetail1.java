/*
 * Holds a channel post as twelve strings, the same fields as FMPDDetail from postid to
 * SerialNumber but without imagestr, viscou, iszan, zancou and iscol. It is filled through the
 * twelve-argument constructor or through setters and read back through getters with no checks. It
 * reuses serialVersionUID 555L; the value only has to stay stable within this class, so sharing
 * the number with FMPDDetail causes no clash.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class FMPDDetail1 implements Serializable {
	/**
	 * Keeping this value unchanged lets instances serialized earlier still load after fields are
	 * added, with the new ones arriving as null.
	 */
	private static final long serialVersionUID = 555L;//发现频道的二级页面
	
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
		 * Assigned without this. in the constructor and setter because the capitalized field name
		 * differs from the parameter serialNumber, so no shadowing occurs.
		 */
		private String SerialNumber;//回复列表的人
		
		public FMPDDetail1() {
		}

		/**
		 * Parameters follow field order from postid to serialNumber; since all are Strings, a call
		 * with two of them swapped compiles and silently fills the wrong fields.
		 */
		public FMPDDetail1(String postid, String pid_gradeid,
				String pid_gradename, String sendid, String sendname,
				String title, String postcontent, String submittime,
				String replaycou, String userimg, String q_gradetype,
				String serialNumber) {
			super();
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
}
