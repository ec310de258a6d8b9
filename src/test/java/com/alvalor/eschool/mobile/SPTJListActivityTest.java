/*
 * Builds the recipe list screen from two SPTJInfo parsed from JSON, one with two images and one
 * with none, with no server involved. The list is passed as a serializable extra. The test checks
 * each row's name and that its picture strip holds one child per image, zero for the empty list.
 * It then checks that back finishes the screen.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.SPTJInfo;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recipe pictures of the health guide: a row per recipe with its name and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class SPTJListActivityTest {

	@Test
	public void eachRecipeShowsItsNameAndOnePicturePerImage() {
		ArrayList<SPTJInfo> list = new ArrayList<SPTJInfo>();
		// The JSON uses the fields themname and imagelist, each image carrying an imgURL.
		list.add(JSONUtils.fromJson("{\"themname\":\"南瓜小米粥\",\"imagelist\":[{\"imgURL\":\"http://files.example/sptj/1.jpg\"},"
				+ "{\"imgURL\":\"http://files.example/sptj/2.jpg\"}]}", SPTJInfo.class));
		list.add(JSONUtils.fromJson("{\"themname\":\"番茄炒蛋\",\"imagelist\":[]}", SPTJInfo.class));
		SPTJListActivity a = Robolectric.buildActivity(SPTJListActivity.class,
				new Intent().putExtra("sptjlist", list)).setup().get();
		ListView listView = (ListView) a.findViewById(R.id.sptj_list);
		// Lays out the list's rows so that getChildAt returns them.
		shadowOf(listView).populateItems();

		View first = listView.getChildAt(0);
		assertEquals("南瓜小米粥", ((TextView) first.findViewById(R.id.sptj_name)).getText().toString());
		assertEquals(2, ((ViewGroup) first.findViewById(R.id.scroll_layout)).getChildCount());
		View second = listView.getChildAt(1);
		assertEquals("番茄炒蛋", ((TextView) second.findViewById(R.id.sptj_name)).getText().toString());
		// An empty imagelist gives an empty picture strip rather than a placeholder.
		assertEquals(0, ((ViewGroup) second.findViewById(R.id.scroll_layout)).getChildCount());

		a.findViewById(R.id.back_button).performClick();
		assertTrue(a.isFinishing());
	}
}
