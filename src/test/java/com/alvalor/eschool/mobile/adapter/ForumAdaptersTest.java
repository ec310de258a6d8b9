/*
 * Checks forum list adapters that need a running screen. One is the parent channel's board list,
 * which renames and describes boards by area. The others are the collected activity and article
 * lists, whose delete button asks for confirmation and removes the row after the server answers.
 * setUp signs in on the application and builds a bare BaseActivity as the adapters' context, with
 * a ListView as the row parent. The removal tests start the server with the forum data set and use
 * removeFirst for the delete, confirm and wait steps.
 */
package com.alvalor.eschool.mobile.adapter;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.CollectionArticle;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.Huodong;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;
import server.ServerTest;

/**
 * The rules of the forum's list rows that wait for their screens: the board names and intros of the
 * parent channel, and removing a collected activity or article.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumAdaptersTest extends ServerTest {

	/**
	 * Built fresh before each test and passed to every adapter as its context.
	 */
	private BaseActivity activity;
	private ListView parent;

	@Before
	public void setUp() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		app.setMobtype("LT");
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		parent = new ListView(activity);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Every board gets the same member and post counts, so only its name varies between rows.
	 */
	private static FMPD board(String name) {
		FMPD fmpd = new FMPD();
		fmpd.setQ_gradename(name);
		fmpd.setMemcou("12");
		fmpd.setPostcou("34");
		return fmpd;
	}

	@Test
	public void theFirstBoardIsTheSameCityForumExceptInArea110205AndBoardsGetTheirIntros() {
		ArrayList<FMPD> boards = new ArrayList<FMPD>();
		boards.add(board("三年级"));
		boards.add(board("专家视频"));
		boards.add(board("其他年级段同城家长论坛"));
		FMPDListAdapter adapter = new FMPDListAdapter(activity, boards, "LT");
		// In area 110201 the first board is shown as the same-city forum, whatever its grade name.
		adapter.setAreaid("110201");
		View first = adapter.getView(0, null, parent);
		assertEquals("同城家长论坛", text(first, R.id.fmpd_title));
		assertEquals("同一城市相同年级家长论坛", text(first, R.id.fmpd_intro));
		assertEquals("12", text(first, R.id.fmpd_memcou));
		assertEquals("34", text(first, R.id.fmpd_postcou));
		// Boards after the first take title and intro from their own name: the expert video board
		// is shown as the expert service board.
		View experts = adapter.getView(1, null, parent);
		assertEquals("专家服务", text(experts, R.id.fmpd_title));
		assertEquals("家庭教育专家的视频讲座", text(experts, R.id.fmpd_intro));
		assertEquals("同一城市不同年级的家长论坛", text(adapter.getView(2, null, parent), R.id.fmpd_intro));

		// Area 110205 keeps the first board's own name and gives it a different intro.
		adapter.setAreaid("110205");
		first = adapter.getView(0, null, parent);
		assertEquals("三年级", text(first, R.id.fmpd_title));
		assertEquals("展示最新政策法规", text(first, R.id.fmpd_intro));
	}

	/**
	 * Clicks delete on the first row, confirms with the positive button of the latest dialog, and
	 * waits until the adapter holds one row fewer than before.
	 */
	private void removeFirst(final BaseAdapter adapter, final int before) throws Exception {
		adapter.getView(0, null, parent).findViewById(R.id.ivDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() == before - 1;
			}
		});
	}

	@Test
	public void aCollectedActivityIsRemovedWhenTheServerSaysReCode0() throws Exception {
		SchoolServer server = startServer("forum");
		ArrayList<Huodong> list = new ArrayList<Huodong>();
		Huodong first = new Huodong();
		first.setThemeid("T9");
		first.setThemetitle("亲子运动会");
		list.add(first);
		// A second, empty entry lets the count drop from 2 to 1 rather than to zero.
		list.add(new Huodong());
		HuodongAdapter adapter = new HuodongAdapter(activity, list);
		assertEquals("亲子运动会", text(adapter.getView(0, null, parent), R.id.tvTitle));
		removeFirst(adapter, 2);
		SchoolServer.Request request = server.requests("B_Shoucang_Theme").get(0);
		assertEquals("T9", request.params.get("themeid"));
		assertEquals("110201", request.params.get("areaid"));
		// The area comes from the application set in setUp, and type 1 goes along with the theme
		// id.
		assertEquals("1", request.params.get("type"));
	}

	@Test
	public void aCollectedArticleIsRemovedFromTheCollection() throws Exception {
		SchoolServer server = startServer("forum");
		ArrayList<CollectionArticle> list = new ArrayList<CollectionArticle>();
		CollectionArticle article = new CollectionArticle();
		article.setKeyid("W5");
		article.setTitle("如何培养阅读习惯");
		article.setAuthorname("陈老师");
		list.add(article);
		list.add(new CollectionArticle());
		CollectionArticleAdapter adapter = new CollectionArticleAdapter(activity, list);
		View row = adapter.getView(0, null, parent);
		assertEquals("如何培养阅读习惯", text(row, R.id.tvTitle));
		assertEquals("陈老师", text(row, R.id.tvName));
		removeFirst(adapter, 2);
		SchoolServer.Request request = server.requests("fun_fmpdopera").get(0);
		// The article's key id is sent as q_gradeid, and userid goes as the plain username.
		assertEquals("W5", request.params.get("q_gradeid"));
		assertEquals("qxcol", request.params.get("opera"));
		assertEquals("wxart", request.params.get("coltype"));
		assertEquals("S1001", request.params.get("userid"));
	}
}
