/*
 * Follows a class member's card to that member's dynamics. A QunPeopleInfo passed as teacherinfo
 * opens TeacherInfoActivity, whose dynamics row starts PeopleDTActivity. That screen is then built
 * from the captured intent against the learning/classmates fixture. The userid parameter arrives
 * DES-encoded, so the test decodes it before comparing it with the member id. Finally the reply
 * area of the single post row starts BJKJDetail1Activity with the post's guid.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** A member's card opens that person's dynamics, where 回复 on a post opens its detail. */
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

		PeopleDTActivity people = Robolectric.buildActivity(PeopleDTActivity.class, open).setup().get();
		final ListView list = ((PullToRefreshListView) people.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Header and footer views are subtracted, so the condition holds at exactly one
				// post.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		});
		// The request carries the user id encoded; decoding it must give back the member's student
		// id, T9.
		assertEquals("T9", DES.decodeValue("CHANGEME",
				server.requests("A_T_GET_QZT_PersonalCenter_BYJxtcode").get(0).params.get("userid")));

		// 回复 on a post opens its detail
		list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(people))
				.findViewById(R.id.huifu_layout).performClick();
		Intent detail = shadowOf(people).getNextStartedActivity();
		assertEquals(BJKJDetail1Activity.class.getName(), detail.getComponent().getClassName());
		// The guid M7 is the fixture's post id.
		assertEquals("M7", detail.getStringExtra("guid"));
	}
}
