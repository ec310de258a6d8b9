package server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.FirstActivity;
import com.alvalor.eschool.mobile.activity.LoginActivity;
import com.alvalor.eschool.mobile.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program from FirstActivity against the stand-in server with
 * the sample data in stubs/server/data, signs in with the sample account where the login screen
 * asks, follows each screen it starts into MainActivity, prints the texts of each screen and writes
 * target/start.png of the last. Not part of the test run: `mvn -q test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends ServerTest {

	@Test
	public void start() throws Exception {
		// Uses the sample data folder directly rather than startServer's resources path.
		server = new SchoolServer(new File("stubs/server/data")).start();
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Ends only on MainActivity; a screen that starts no other one fails waitFor after ten
		// seconds.
		while (!(activity instanceof MainActivity)) {
			print(activity);
			if (activity instanceof LoginActivity) {
				((EditText) activity.findViewById(R.id.userNameEdit)).setText("13800000000");
				((EditText) activity.findViewById(R.id.passwordEdit)).setText("123456");
				activity.findViewById(R.id.loginButton).performClick();
			}
			// A final copy for the Callable, since activity is replaced each round.
			final Activity from = activity;
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(from).peekNextStartedActivity() != null;
				}
			});
			// Unlike the peek above, this takes the intent off the queue.
			Intent next = shadowOf(from).getNextStartedActivity();
			// The next screen is built from the started intent itself, so it gets that intent's
			// extras.
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		print(activity);
		View root = activity.getWindow().getDecorView();
		// Needs the decor view laid out by setup(); Bitmap.createBitmap rejects a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/start.png");
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out of the output.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
