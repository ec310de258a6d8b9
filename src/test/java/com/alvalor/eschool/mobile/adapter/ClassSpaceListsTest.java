/*
 * Builds rows from the class-space adapters directly, with the application as context and a bare
 * FrameLayout as parent. It checks which views each row fills, shows or hides for the data it is
 * given. No activity or server is involved, so each assertion depends only on the adapter's
 * getView and the value objects passed in.
 */
package com.alvalor.eschool.mobile.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.BJDT;
import com.alvalor.eschool.mobile.vo.CommentList;
import com.alvalor.eschool.mobile.vo.DynamicMessage;
import com.alvalor.eschool.mobile.vo.SCHDInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of the class-space lists: what each shows and hides. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceListsTest {

	/**
	 * Shared by all tests; getView needs a context to inflate rows and a parent for their layout
	 * parameters.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final FrameLayout parent = new FrameLayout(context);

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aClassSpaceEntryCountsItsCommentsAndHidesAnEmptyForwardedPost() {
		BJDT plain = new BJDT();
		plain.setUsername("王小明");
		// The comment count is shown with a suffix, so 3 becomes the text 3条评论.
		plain.setRpnum("3");
		// An empty forwarded text hides the whole forwarded block, even for a row that has
		// comments.
		plain.setFcontent("");
		BJDT forward = new BJDT();
		// The second entry has forwarded content, so its block shows the forwarded author and
		// text.
		forward.setRpnum("0");
		forward.setFusername("李老师");
		forward.setFcontent("原文");
		ArrayList<BJDT> list = new ArrayList<BJDT>();
		list.add(plain);
		list.add(forward);
		BJKJListAdapter1 adapter = new BJKJListAdapter1(context, list, "", null);

		View row = adapter.getView(0, null, parent);
		assertEquals("王小明", text(row, R.id.userName));
		assertEquals("3条评论", text(row, R.id.rpnum));
		assertEquals(View.GONE, row.findViewById(R.id.fLayout).getVisibility());
		row = adapter.getView(1, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.fLayout).getVisibility());
		assertEquals("李老师", text(row, R.id.fuserName));
		assertEquals("原文", text(row, R.id.fcontent));
	}

	private static DynamicMessage message(String type, String recontent, String imagelist) {
		DynamicMessage m = new DynamicMessage();
		m.setUserimg("");
		// The sender name is padded with spaces; the row shows it trimmed.
		m.setSendname(" 李老师 ");
		m.setSubmittime("2026-12-01");
		m.setType(type);
		m.setRecontent(recontent);
		m.setImagelist(imagelist);
		m.setTitle("春游");
		m.setSource("class");
		return m;
	}

	@Test
	public void aDynamicMessageShowsALikeOrTheReplyAndThePictureOrElseTheTitle() {
		ArrayList<DynamicMessage> list = new ArrayList<DynamicMessage>();
		// A like with no reply text and no pictures: the row shows the like marker and the title
		// instead.
		list.add(message("zan", "", ""));
		// A reply with a comma-separated picture list: the reply text and the picture show, and
		// the title is hidden.
		list.add(message("reply", "真棒", "http://pic.example/1.jpg,http://pic.example/2.jpg"));
		DynamicMessageAdapter adapter = new DynamicMessageAdapter(context, list);

		View like = adapter.getView(0, null, parent);
		assertEquals("李老师", text(like, R.id.tvName));
		assertEquals(View.VISIBLE, like.findViewById(R.id.llZan).getVisibility());
		assertEquals(View.GONE, like.findViewById(R.id.tvContent).getVisibility());
		assertEquals(View.VISIBLE, like.findViewById(R.id.tvTitle).getVisibility());
		assertEquals("春游", text(like, R.id.tvTitle));
		assertEquals(View.GONE, like.findViewById(R.id.ivPicture).getVisibility());

		View reply = adapter.getView(1, null, parent);
		assertEquals(View.GONE, reply.findViewById(R.id.llZan).getVisibility());
		assertEquals("真棒", text(reply, R.id.tvContent));
		assertEquals(View.VISIBLE, reply.findViewById(R.id.ivPicture).getVisibility());
		assertEquals(View.GONE, reply.findViewById(R.id.tvTitle).getVisibility());
	}

	@Test
	public void subjectActivitiesAndCommentsShowTheirFields() {
		ArrayList<SCHDInfo> themes = new ArrayList<SCHDInfo>();
		SCHDInfo theme = new SCHDInfo();
		theme.setThemetitle("读书月");
		theme.setSctime("2026-12-01");
		// An empty banner hides the picture of the activity row.
		theme.setBanner("");
		themes.add(theme);
		View row = new SubjectActivityListAdapter(context, themes).getView(0, null, parent);
		assertEquals("读书月", text(row, R.id.tvTitle));
		assertEquals("2026-12-01", text(row, R.id.tvTime));
		assertEquals(View.GONE, row.findViewById(R.id.ivPicture).getVisibility());

		ArrayList<CommentList> comments = new ArrayList<CommentList>();
		CommentList comment = new CommentList();
		comment.setFusername("王妈妈");
		comment.setFcontent("写得好");
		comment.setFaddtime("2026-12-02");
		comments.add(comment);
		// The third constructor argument is 1 here; the row shows name, content and time as given.
		row = new CommentListAdapter(context, comments, 1).getView(0, null, parent);
		assertEquals("王妈妈", text(row, R.id.tvName));
		assertEquals("写得好", text(row, R.id.tvContent));
		assertEquals("2026-12-02", text(row, R.id.tvTime));
	}
}
