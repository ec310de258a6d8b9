/*
 * Immutable record of one classmate, fixed at construction. Each getter returns its value
 * unchanged, and since the class is not Serializable it cannot go into a Bundle as a Serializable.
 */
package com.alvalor.eschool.mobile.vo;

/**
 * 同班同学：班级同学列表中的一名同学（JSON 键 userid、username、userimg、jxtcode）
 */
public class TBTX {

	private String userid;//学生id
	private String username;//姓名
	private String userimg;//头像
	private String jxtcode;//家校通编号

	/**
	 * The four Strings are positional, in the order id, name, avatar, code; swapped arguments
	 * still compile.
	 */
	public TBTX(String userid, String username, String userimg, String jxtcode) {
		this.userid = userid;
		this.username = username;
		this.userimg = userimg;
		this.jxtcode = jxtcode;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserimg() {
		return userimg;
	}

	public String getJxtcode() {
		return jxtcode;
	}
}
