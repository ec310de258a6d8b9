/*
 * Opens the receiver chooser against the "messages" fixture and waits until the list shows four
 * rows. The screen asks famsenduserlist once per group. Collecting the groupid of every recorded
 * request into a set checks that groups 0 and 1 were both asked and no other, in any order. The
 * first row's teacher and lesson names are then read from a fresh adapter view.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** Choosing receivers (AddReceiverActivity): the teachers of both groups are listed. */
@RunWith(RobolectricTestRunner.class)
public class AddReceiverTest extends ServerTest {

	@Test
	public void theTeachersOfGroupsZeroAndOneAreListed() throws Exception {
		SchoolServer server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobtype("LT");
		final ListView list = (ListView) Robolectric.buildActivity(AddReceiverActivity.class).setup().get()
				.findViewById(R.id.receiver_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly four rows, the teachers of both groups together.
				return list.getAdapter().getCount() == 4;
			}
		});
		// The set ignores order and duplicates, so only which groups were asked matters.
		Set<String> groups = new HashSet<String>();
		for (SchoolServer.Request r : server.requests("famsenduserlist")) {
			groups.add(r.params.get("groupid"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("0", "1")), groups);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.teachernameText)).getText().toString());
		assertEquals("语文", ((TextView) row.findViewById(R.id.lessonnameText)).getText().toString());
	}
}
