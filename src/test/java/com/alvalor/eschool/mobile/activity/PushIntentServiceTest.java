/*
 * Checks the push path without a server. A message intent whose body extra holds JSON goes
 * straight to the service's onMessage, and the resulting notification is read back through the
 * shadow NotificationManager. A body that is not JSON must leave no notification at all. The last
 * test first confirms through the package manager that StartReceiver is declared for the boot
 * broadcast. It then calls the receiver directly and checks that the service became the push
 * agent's message handler.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alvalor.eschool.mobile.FMPDDetail1Activity;
import com.umeng.message.PushAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the receiver started at boot hands push messages to the service, which notifies and opens the channel. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

	@Test
	public void aPushMessageBecomesANotificationThatOpensTheChannelOfItsKey() {
		Context app = RuntimeEnvironment.getApplication();
		PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
		Intent push = new Intent().putExtra("body",
				"{\"body\":{\"title\":\"家长频道\",\"text\":\"有新帖子\"},\"extra\":{\"key\":\"G7\"}}");
		service.onMessage(app, push);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts under notification id 103, so the notification is looked up by that
		// id.
		Notification notification = shadowOf(manager).getNotification(103);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FMPDDetail1Activity.class.getName(), open.getComponent().getClassName());
		assertEquals("G7", open.getStringExtra("data"));
	}

	@Test
	public void aMessageThatIsNotJsonShowsNoNotification() {
		Context app = RuntimeEnvironment.getApplication();
		PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
		service.onMessage(app, new Intent().putExtra("body", "not json"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// size() counts every notification the manager holds, so zero shows onMessage dropped the
		// unparseable body without posting anything.
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void theReceiverRegisteredForBootSetsThePushServiceUp() {
		Context app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
		boolean found = false;
		for (ResolveInfo info : receivers) {
			// The or-assignment keeps found true once any resolved receiver matches, whatever
			// order the list comes in.
			found |= StartReceiver.class.getName().equals(info.activityInfo.name);
		}
		assertTrue(found);
		new StartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PushIntentService.class, PushAgent.getInstance(app).getMessageHandler());
	}
}
