/*
 * Checks the question history screen against the local server. A signed-in user opens it, the test
 * inspects the first page request, and then builds each list row through the adapter to check its
 * answer block and pictures. Clicking a picture must open the picture viewer with the whole photo
 * list and the index of the clicked picture.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.LearningTestSupport;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** The user's earlier questions: answered and open ones, their pictures, and rows of another file server left out. */
@RunWith(RobolectricTestRunner.class)
public class HistoryQuestionTest extends ServerTest {

	@Test
	public void showsTheQuestionsWithTheirAnswersAndPictures() throws Exception {
		LearningTestSupport.signIn();
		startServer("learning/questions");
		HistoryQuestionActivity history = Robolectric.buildActivity(HistoryQuestionActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) history.findViewById(R.id.hqPRListView)).getRefreshableView();
		// The list fills only after the server's answer arrives off the main thread, so the test
		// polls until the adapter has rows instead of reading it at once.
		waitFor(() -> LearningTestSupport.rows(list).getCount() > 0);
		Adapter rows = LearningTestSupport.rows(list);
		assertEquals(2, rows.getCount());
		// The first request asks for the first page: 20 questions starting after id 0, in the
		// signed-in user's area.
		SchoolServer.Request asked = server.requests("jxt_problem_sel").get(0);
		assertEquals("320500", asked.params.get("areaid"));
		assertEquals("20", asked.params.get("sizecount"));
		assertEquals("0", asked.params.get("c_probid"));

		// Rows are built straight from the adapter rather than read from the laid-out list, so no
		// populateItems call is needed here.
		View answered = rows.getView(0, null, list);
		assertEquals("作业上传后看不到图片", ((TextView) answered.findViewById(R.id.wContentTxt)).getText().toString());
		assertEquals(View.VISIBLE, answered.findViewById(R.id.daLayout).getVisibility());
		assertEquals("已修复，请更新到新版本", ((TextView) answered.findViewById(R.id.dContextTxt)).getText().toString());
		ViewGroup pictures = (ViewGroup) answered.findViewById(R.id.cameraLiner);
		assertEquals(2, pictures.getChildCount());
		// Clicking the second of two pictures gives count 1, the zero-based index of that picture.
		// The photoList extra still holds both pictures, so shown.get(1) is the clicked one.
		pictures.getChildAt(1).findViewById(R.id.picture).performClick();
		Intent viewer = shadowOf(history).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("count", -1));
		@SuppressWarnings("unchecked")
		ArrayList<Photo> shown = (ArrayList<Photo>) viewer.getSerializableExtra("photoList");
		assertEquals("http://cmcc-files.example/uploads/q1b.jpg", shown.get(1).getShowimg());

		View open = rows.getView(1, null, list);
		assertEquals("成绩什么时候公布", ((TextView) open.findViewById(R.id.wContentTxt)).getText().toString());
		// A question without an answer hides both its answer block and its picture scroller.
		assertEquals(View.GONE, open.findViewById(R.id.daLayout).getVisibility());
		assertEquals(View.GONE, open.findViewById(R.id.hscrollview).getVisibility());
	}
}
