/*
 * Holds one user record of seventeen String fields, copied in by the seventeen-argument
 * constructor or by individual setters and handed back unchanged by getters. Values are stored as
 * given with no validation or trimming, so null, empty or malformed input is kept. The class is
 * Serializable with a fixed serialVersionUID, so Java serialization can write and read back
 * instances while that id and the field set stay compatible.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * 手机用户表(学生表)
 * 
 */
public class Student implements Serializable {

	/**
	 * Deserialization compares this value against the one in the stream; changing it makes earlier
	 * serialized Student objects fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String studentid;// 用户ID 学生编号

	private String stuname;// 用户名 真实姓名

	/**
	 * None of the fields is transient, so fpasswd and stuPassword are written along with
	 * everything else whenever an instance is serialized.
	 */
	private String fpasswd;// 用户密码

	private String areaid;// 地区ID

	private String areaname;// 地区名

	private String schid;// 机构ID 学校ID

	private String schname;// 学校名

	private String classid;// 班级ID

	private String classname;// 班级名

	private String stustatus;// 安全码

	private String sex;

	private String mobstatus;// 手机状态

	private String applytime;

	/**
	 * Kept apart from fpasswd: the constructor and setters write the two independently, and no
	 * code here keeps them equal.
	 */
	private String stuPassword;
	
	private String imagePath;// 头像
	
	
	private String mobtype;// 手机类型 android/iPhone/Pad
	
	private String mobile;// 手机号码
	
	
	/**
	 * Leaves every field null, so each getter returns null until its setter runs.
	 */
	public Student() {

	}

	/**
	 * The seventeen String parameters are assigned by position, so transposing two adjacent
	 * arguments such as schid and schname compiles but stores each value in the wrong field.
	 */
	public Student(String studentid, String stuname, String fpasswd,
			String areaid, String areaname, String schid, String schname,
			String classid, String classname, String stustatus, String sex,
			String mobstatus, String applytime, String stuPassword,
			String imagePath, String mobtype, String mobile) {
		super();
		this.studentid = studentid;
		this.stuname = stuname;
		this.fpasswd = fpasswd;
		this.areaid = areaid;
		this.areaname = areaname;
		this.schid = schid;
		this.schname = schname;
		this.classid = classid;
		this.classname = classname;
		this.stustatus = stustatus;
		this.sex = sex;
		this.mobstatus = mobstatus;
		this.applytime = applytime;
		this.stuPassword = stuPassword;
		this.imagePath = imagePath;
		this.mobtype = mobtype;
		this.mobile = mobile;
	}



	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public String getFpasswd() {
		return fpasswd;
	}

	public void setFpasswd(String fpasswd) {
		this.fpasswd = fpasswd;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getSchid() {
		return schid;
	}

	public void setSchid(String schid) {
		this.schid = schid;
	}

	public String getSchname() {
		return schname;
	}

	public void setSchname(String schname) {
		this.schname = schname;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getStustatus() {
		return stustatus;
	}

	public void setStustatus(String stustatus) {
		this.stustatus = stustatus;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobstatus() {
		return mobstatus;
	}

	public void setMobstatus(String mobstatus) {
		this.mobstatus = mobstatus;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public String getStuPassword() {
		return stuPassword;
	}

	public void setStuPassword(String stuPassword) {
		this.stuPassword = stuPassword;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getMobtype() {
		return mobtype;
	}

	public void setMobtype(String mobtype) {
		this.mobtype = mobtype;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}





	
}
