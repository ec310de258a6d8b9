package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** A member's card opens that person's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInfoTest extends ServerTest {

	@Test
	public void theCardOpensThePersonsDynamics() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("A1");
		app.setClassId("C1");
		app.setMobtype("LT");
		startServer("learning/classmates");
		QunPeopleInfo teacher = new QunPeopleInfo();
		teacher.setQ_studentid("T9");
		teacher.setQ_stuname("李老师");
		teacher.setQ_classname("一年级一班");
		teacher.setQ_schid("SCH1");
		teacher.setAreaid("A1");
		teacher.setMobile("13800000000");
		TeacherInfoActivity card = Robolectric.buildActivity(TeacherInfoActivity.class,
				new Intent().putExtra("teacherinfo", teacher)).setup().get();
		card.findViewById(R.id.people_dt_layout).performClick();
		Intent open = shadowOf(card).getNextStartedActivity();
		assertEquals(PeopleDTActivity.class.getName(), open.getComponent().getClassName());

		Robolectric.buildActivity(PeopleDTActivity.class, open).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("A_T_GET_QZT_PersonalCenter_BYJxtcode").size() == 1;
			}
		});
		assertEquals("T9", DES.decodeValue("CHANGEME",
				server.requests("A_T_GET_QZT_PersonalCenter_BYJxtcode").get(0).params.get("userid")));
	}
}
