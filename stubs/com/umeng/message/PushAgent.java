/*
 * Plain stand-in for Umeng's push agent, an outside push service that is not rebuilt: it keeps the
 * service class that push messages are for; no message arrives here.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent instance;

	private Class<?> pushIntentServiceClass;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
		Log.d("PushAgent", "app start");
	}

	public void setPushIntentServiceClass(Class<?> clazz) {
		pushIntentServiceClass = clazz;
	}

	public Class<?> getMessageHandler() {
		return pushIntentServiceClass;
	}
}
