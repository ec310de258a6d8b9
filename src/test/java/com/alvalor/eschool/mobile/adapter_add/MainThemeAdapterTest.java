/*
 * Builds two theme rows, one with a banner and one with an empty banner, and checks that the
 * adapter shows the image or the title text, not both.
 */
package com.alvalor.eschool.mobile.adapter_add;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MainThemeInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A theme activity's row shows its banner, or its title when it has no banner. */
@RunWith(RobolectricTestRunner.class)
public class MainThemeAdapterTest {

	@Test
	public void aThemeShowsItsBannerOrElseItsTitle() {
		ArrayList<MainThemeInfo> list = new ArrayList<MainThemeInfo>();
		// The third constructor argument is the banner and the fifth the title; the first row has
		// a banner, the second an empty one.
		list.add(new MainThemeInfo("", "T1", "http://pic.example/banner.jpg", "", "读书月"));
		list.add(new MainThemeInfo("", "T2", "", "", "运动会"));
		MainThemeAdapter adapter = new MainThemeAdapter(RuntimeEnvironment.getApplication(), list);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		View withBanner = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, withBanner.findViewById(R.id.imageview_hdzq).getVisibility());
		assertEquals(View.GONE, withBanner.findViewById(R.id.textforhdzq1).getVisibility());
		View titleOnly = adapter.getView(1, null, parent);
		// With no banner the image is hidden and the title text shows instead.
		assertEquals(View.GONE, titleOnly.findViewById(R.id.imageview_hdzq).getVisibility());
		assertEquals("运动会", ((TextView) titleOnly.findViewById(R.id.textforhdzq1)).getText().toString());
	}
}
