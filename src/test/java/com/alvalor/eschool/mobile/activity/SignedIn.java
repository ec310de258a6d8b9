package com.alvalor.eschool.mobile.activity;

import com.alvalor.eschool.mobile.vo.MyApplication;

import org.robolectric.RuntimeEnvironment;

/** The homework area's tests: the parent account that login leaves on MyApplication. */
final class SignedIn {

	private SignedIn() {
	}

	/**
	 * Fills every account field on the shared application object and returns it so a test can
	 * change one.
	 */
	static MyApplication parent() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("13800000000");
		app.setUserpwd("123456");
		app.setStudentid("S1001");
		app.setStuName("王小明");
		app.setAreaId("42");
		app.setSchId("3");
		app.setClassId("class5");
		app.setClassName("一年级五班");
		app.setMobtype("LT");
		return app;
	}
}
