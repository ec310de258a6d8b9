/*
 * Application subclass that holds the signed-in account for the whole process. Screens reach these
 * fields through the Application instance, so the values last only as long as the process.
 * onCreate configures the shared ImageLoader singleton before any activity starts, which is why
 * adapters can call displayImage without setting anything up.
 */
package com.alvalor.eschool.mobile.vo;

import com.alvalor.utils.Constantstatic;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obladex.mediachooser.Utilities.MediaApps;

/**
 * The registered Application: holds the signed-in account's fields that the screens read and that
 * login sets, and sets up the shared image loader.
 */
public class MyApplication extends MediaApps {

	/**
	 * Every field starts null and stays so until set, so anything read before sign-in fills them
	 * gets null.
	 */
	private String username;
	private String userpwd;
	private String stuName;
	private String studentid;
	private String schName;
	private String className;
	private String sex;
	private String areaId;
	private String mobstatus;
	private String applytime;
	private String schId;
	private String classId;
	private String stuPassword;
	private String userImagePath;
	private String mobtype;
	private String mobile;
	private String currentPassword;

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs once per process, ahead of any activity. Universal Image Loader throws if
		// displayImage is called before init, so this must stay here. initImageLoader skips setup
		// when the loader is already inited, which makes a repeated call harmless. The folder name
		// is relative; StorageUtils.getOwnCacheDirectory resolves it to a cache directory for this
		// app.
		Constantstatic.initImageLoader(this, ImageLoader.getInstance(), "eschool/imageCache");
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getSchName() {
		return schName;
	}

	public void setSchName(String schName) {
		this.schName = schName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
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

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getStuPassword() {
		return stuPassword;
	}

	public void setStuPassword(String stuPassword) {
		this.stuPassword = stuPassword;
	}

	public String getUserImagePath() {
		return userImagePath;
	}

	public void setUserImagePath(String userImagePath) {
		this.userImagePath = userImagePath;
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

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}
}
