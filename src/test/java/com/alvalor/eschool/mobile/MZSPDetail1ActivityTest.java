/*
 * Builds the weekly recipe screen from an MZSPInfo1 passed as "mzspinfo", with no server involved.
 * The text views come straight from the object. The comma-separated image url string gives one
 * picture view per file name inside cameraLiner. Clicking a picture starts ShowPictureActivity
 * with that picture's index as "count", and the landscape button sets the requested orientation.
 * The second test leaves the image url unset and expects no picture views.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.MZSPInfo1;
import com.alvalor.eschool.mobile.vo.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page of one weekly recipe: its text, a picture per file name, and the orientation switch. */
@RunWith(RobolectricTestRunner.class)
public class MZSPDetail1ActivityTest {

	@Test
	public void theRecipeIsShownWithItsPicturesAndCanTurnToLandscape() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setMobtype("LT");
		MZSPInfo1 info = new MZSPInfo1();
		info.setTitle("第一周食谱");
		info.setSubmittime("2026-12-07 08:00");
		info.setContent("早餐：牛奶、鸡蛋");
		// Splitting at the comma gives two file names, so two picture views; the second has index
		// 1.
		info.setImgurl("a.jpg,b.jpg");
		MZSPDetail1Activity a = Robolectric.buildActivity(MZSPDetail1Activity.class,
				new Intent().putExtra("mzspinfo", info)).setup().get();

		assertEquals("第一周食谱", ((TextView) a.findViewById(R.id.themnameTXT)).getText().toString());
		assertEquals("2026-12-07 08:00", ((TextView) a.findViewById(R.id.addTimeTxt)).getText().toString());
		assertEquals("早餐：牛奶、鸡蛋", ((TextView) a.findViewById(R.id.contentTXT)).getText().toString());
		ViewGroup pictures = (ViewGroup) a.findViewById(R.id.cameraLiner);
		assertEquals(2, pictures.getChildCount());

		pictures.getChildAt(1).findViewById(R.id.picture).performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives the clicked picture's position, 1, rather than the number of
		// pictures.
		assertEquals(1, viewer.getIntExtra("count", -1));

		assertEquals("横屏浏览", ((TextView) a.findViewById(R.id.hsTxt)).getText().toString());
		a.findViewById(R.id.hsRelayout).performClick();
		// 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
		assertEquals(0, a.getRequestedOrientation());
	}

	@Test
	public void aRecipeWithoutPicturesIsShownWithItsText() {
		// The image url is never set here, yet the screen must still build with its text and zero
		// pictures.
		MZSPInfo1 info = new MZSPInfo1();
		info.setTitle("第二周食谱");
		info.setSubmittime("2026-12-14 08:00");
		info.setContent("午餐：米饭、青菜");
		MZSPDetail1Activity a = Robolectric.buildActivity(MZSPDetail1Activity.class,
				new Intent().putExtra("mzspinfo", info)).setup().get();

		assertEquals("第二周食谱", ((TextView) a.findViewById(R.id.themnameTXT)).getText().toString());
		assertEquals("午餐：米饭、青菜", ((TextView) a.findViewById(R.id.contentTXT)).getText().toString());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.cameraLiner)).getChildCount());
		// Without pictures, the orientation button keeps its landscape label.
		assertEquals("横屏浏览", ((TextView) a.findViewById(R.id.hsTxt)).getText().toString());
	}
}
