/*
 * Covers switching between the children of one account. setUp signs in and fills the static
 * student list on BaseActivity with two students, then starts the personal fixture. The switch
 * test checks that the current child is flagged, waits for the avatar lookups and taps the second
 * child. It then verifies that the account fields on MyApplication were copied from that student
 * and that an update broadcast went out. A second test checks that a hard-coded drawable id still
 * resolves.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** Switching to another child of the account (AlterUserActivity and its list). */
@RunWith(RobolectricTestRunner.class)
public class SwitchChildTest extends ServerTest {

	private SchoolServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = ProfileTest.signIn();
		// sutdentsList is static and outlives a single test, so it is cleared before the two
		// students are added.
		BaseActivity.sutdentsList.clear();
		BaseActivity.sutdentsList.add(new Student("S1001", "王小明", "123456", "42", "东区", "3", "阳光小学", "class5",
				"一年级五班", "1", "男", "否", "", "stu1", "", "LT", "13800000000"));
		BaseActivity.sutdentsList.add(new Student("S1002", "王小红", "654321", "43", "西区", "4", "春天小学", "class2",
				"二年级二班", "1", "女", "是", "2026-12-01", "stu2", "", "YD", "13800000000"));
		server = startServer("personal");
	}

	@Test
	public void switchesToTheOtherChild() throws Exception {
		AlterUserActivity alter = Robolectric.buildActivity(AlterUserActivity.class).setup().get();
		ListView list = (ListView) alter.findViewById(R.id.user_account_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.choose_flag).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.choose_flag).getVisibility());
		// each child's avatar is asked for
		waitFor(() -> server.requests("T_USER_USERIMG").size() == 2
				&& "http://img.school.example/face/S1001.png".equals(BaseActivity.sutdentsList.get(1).getImagePath()));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		// The username becomes the student id, not the shared phone number; password, area, school
		// and class come from the second student's own fields.
		assertEquals("S1002", app.getUsername());
		assertEquals("S1002", app.getStudentid());
		assertEquals("654321", app.getUserpwd());
		assertEquals("王小红", app.getStuName());
		assertEquals("春天小学", app.getSchName());
		assertEquals("二年级二班", app.getClassName());
		assertEquals("43", app.getAreaId());
		assertEquals("是", app.getMobstatus());
		assertEquals("2026-12-01", app.getApplytime());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.choose_flag).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.choose_flag).getVisibility());
		List<Intent> sent = shadowOf(alter.getApplication()).getBroadcastIntents();
		// The newest broadcast is the one the switch sent.
		Intent update = sent.get(sent.size() - 1);
		assertEquals("SERVER_MAIN_ACTION", update.getAction());
		assertEquals("update", update.getStringExtra("Update_Mssage"));
	}

	@Test
	public void theDefaultAvatarKeepsTheNumberTheCodeNamesItBy() {
		AlterUserActivity alter = Robolectric.buildActivity(AlterUserActivity.class).setup().get();
		// The raw resource id must still name the default_avatar drawable and load; if the
		// resources are renumbered this fails.
		assertEquals("drawable", alter.getResources().getResourceTypeName(2130838394));
		assertEquals("default_avatar", alter.getResources().getResourceEntryName(2130838394));
		assertTrue(alter.getResources().getDrawable(2130838394) != null);
	}
}
