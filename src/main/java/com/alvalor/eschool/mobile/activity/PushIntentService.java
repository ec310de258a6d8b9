/*
 * Turns incoming push messages into status-bar notifications that open FMPDDetail1Activity.
 * onMessage parses the "body" extra into a UMessage, stores the context and message in fields,
 * copies the message's "key" extra into the intent under "data" and hands it to showNotification.
 * getData is a second path: it fetches a list, parses the first returned item into convertList and
 * posts a notification carrying that list under "convertList". getData reads the context and msg
 * fields that onMessage sets, so it depends on onMessage having run first. MyTask runs getData
 * from doInBackground.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.FMPDDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.L;
import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {

	private static final String TAG = PushIntentService.class.getName();
	private Context context;
	private UMessage msg;
	private Bundle bundle;
	/**
	 * Shared by getData, which appends at most one item per successful call, and MyTask, which
	 * returns it.
	 */
	private ArrayList<FMPD> convertList;
	private MyApplication myApp;

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			// Kept in fields so getData can later post a notification with the same context and
			// message.
			this.context = context;
			msg = new UMessage(new JSONObject(message));
			Intent i = new Intent();
			i.setClass(this, FMPDDetail1Activity.class);
			Bundle bundle = new Bundle();
			// If the message has no "key" extra, null is stored under "data".
			bundle.putString("data", msg.extra.get("key"));
			i.putExtras(bundle);
			// NEW_TASK is required to start an activity from a service context rather than an
			// activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showNotification(context, msg, i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a notification with a custom layout from the message title and text; the
	 * PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so a matching pending intent
	 * from an earlier notification has its extras replaced by the newest ones.
	 */
	public void showNotification(Context context, UMessage msg, Intent intent) {
		Log.d("myNotification", context + ".." + msg + "..." + intent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 以下完成通知栏的通知
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setAutoCancel(true);

		// The builder contributes only auto-cancel; icon, sound, vibration, layout, flags and
		// click intent are then set directly on the built Notification's fields.
		Notification mNotification = builder.build();
		// 设置通知在状态栏显示的图标
		mNotification.icon = R.drawable.app_icon;

		// 通知时发出默认的声音
		mNotification.defaults |= Notification.DEFAULT_SOUND;

		// 通知时发出默认的震动方式(需要声明震动权限)
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;

		RemoteViews contentView = new RemoteViews(
				getPackageName(),
				R.layout.activity_umeng_push);
		// The layout's image shows the same resource used as the status-bar icon.
		contentView.setImageViewResource(R.id.Umeng_view, mNotification.icon);
		contentView.setTextViewText(R.id.push_title, msg.title);
		contentView.setTextViewText(R.id.push_content, msg.text);
		mNotification.contentView = contentView;
		// 点击状态栏的图标需要延伸的Intent的处理

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 点击后自动清除通知栏
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		// 设置通知的事件消息
		mNotification.contentIntent = contentIntent;

		// 把创建的通知上传到系统,显示通知
		// 注意：这里可以让每条通知的ID不同，如果ID值相同，则后面的通知会覆盖前面的通知。
		mNotificationManager.notify(103, mNotification);

	}

	/**
	 * Requests the list with the username, school id and the fixed value "own"; only the first
	 * element of retObj is parsed, and each field is set only if its key is present. On failure
	 * nothing happens.
	 */
	public void getData() {
		new Api(getApplicationContext(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					L.d("lzy---", response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						// An empty array adds nothing but a notification is still posted below.
						if (json.getJSONArray("retObj").length() > 0) {
							JSONObject jsonObject = json.getJSONArray("retObj")
									.getJSONObject(0);
							FMPD fmpd = new FMPD();
							if (jsonObject.has("q_gradeid")) {
								fmpd.setQ_gradeid(jsonObject
										.getString("q_gradeid"));
							}
							if (jsonObject.has("q_gradename")) {
								fmpd.setQ_gradename(jsonObject
										.getString("q_gradename"));
							}
							if (jsonObject.has("q_keyid")) {
								fmpd.setQ_keyid(jsonObject.getString("q_keyid"));
							}
							if (jsonObject.has("q_areaid")) {
								fmpd.setQ_areaid(jsonObject
										.getString("q_areaid"));
							}
							if (jsonObject.has("q_areaname")) {
								fmpd.setQ_areaname(jsonObject
										.getString("q_areaname"));
							}
							if (jsonObject.has("q_submittime")) {
								fmpd.setQ_submittime(jsonObject
										.getString("q_submittime"));
							}
							if (jsonObject.has("postcou")) {
								fmpd.setPostcou(jsonObject.getString("postcou"));
							}
							if (jsonObject.has("postupcou")) {
								fmpd.setPostupcou(jsonObject
										.getString("postupcou"));
							}
							if (jsonObject.has("memcou")) {
								fmpd.setMemcou(jsonObject.getString("memcou"));
							}
							if (jsonObject.has("title")) {
								fmpd.setTitle(jsonObject.getString("title"));
							}
							if (jsonObject.has("q_image")) {
								fmpd.setQ_image(jsonObject.getString("q_image"));
							}
							convertList.add(fmpd);
						}
					} else {
						L.d("lzy", "errrrrrrrrr");
					}

					// Runs whether or not retCode was 0, so the notification carries convertList
					// unchanged when the request reported an error.
					Intent i = new Intent();
					i.setClass(PushIntentService.this, FMPDDetail1Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle = new Bundle();
					bundle.putSerializable("convertList", convertList);
					i.putExtras(bundle);
					showNotification(context, msg, i);
					Log.d("aaaaaaaaaaa", "aaaaaaaaaaaa");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {

			}
		}).getFMPDList(myApp.getUsername(), myApp.getSchId(), "own");

	}

	/**
	 * Returns convertList as it stands when getData returns.
	 */
	class MyTask extends AsyncTask<Object, Integer, ArrayList<FMPD>> {
		@Override
		protected ArrayList<FMPD> doInBackground(Object... params) {
			getData();
			return convertList;
		}
	}

}
