/*
 * Plain stand-in for Umeng push's base service, an outside push service that is not rebuilt: each
 * intent it is started with is handed to onMessage; nothing delivers push messages here.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	/** A push message arrived; its JSON is in the intent's "body" extra. */
	protected void onMessage(Context context, Intent intent) {
	}
}
