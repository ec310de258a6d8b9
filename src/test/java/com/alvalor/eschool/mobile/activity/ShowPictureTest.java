/*
 * Opens the picture viewer on three photos with count set to 1 and checks the pager starts on the
 * second page. It then presses save and waits for the success toast. The save directory must then
 * hold exactly one file, and its bytes must equal the p2.jpg fixture. This ties the saved file to
 * the page on screen rather than to the first photo.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** The full-screen picture viewer: opens at the picture given and saves the one shown. */
@RunWith(RobolectricTestRunner.class)
public class ShowPictureTest extends ServerTest {

	@Test
	public void theViewerOpensAtTheGivenPictureAndSavesTheOneShown() throws Exception {
		AlbumTest.signIn();
		startServer("photos");
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (String name : new String[] { "p1", "p2", "p3" }) {
			String url = "http://img.school.example/photos/" + name + ".jpg";
			// Each photo uses the same URL for both of its image fields; the other fields are left
			// empty.
			photos.add(new Photo("", url, url, "", ""));
		}
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		// count is the zero-based index of the picture to open at, so 1 selects p2.
		b.putInt("count", 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPictureActivity.class).putExtras(b);
		Activity viewer = Robolectric.buildActivity(ShowPictureActivity.class, intent).setup().get();

		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		viewer.findViewById(R.id.save_button).performClick();
		// Saving is asynchronous; the toast text signals that it has finished.
		waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(((ShowPictureActivity) viewer).getUploadMediaPath()).listFiles();
		// Exactly one file, since only the picture on screen is saved.
		assertEquals(1, saved.length);
		assertArrayEquals(Files.readAllBytes(new File(UploadPhotosTest.path("p2.jpg")).toPath()),
				Files.readAllBytes(saved[0].toPath()));
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.titleLayout).getVisibility());
	}
}
