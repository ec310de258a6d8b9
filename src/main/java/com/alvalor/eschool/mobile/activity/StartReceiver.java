/*
 * Starts the push agent whenever a broadcast reaches this receiver, and sets PushIntentService as
 * the service that handles incoming push messages.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;

public class StartReceiver extends BroadcastReceiver{ 
	 @Override 
	 public void onReceive(Context context, Intent intent) { 
		 Log.i("StartReceiver", "开机启动楼~~~~");

   		 PushAgent mPushAgent = PushAgent.getInstance(context);
   		 mPushAgent.onAppStart();
   		 mPushAgent.setPushIntentServiceClass(PushIntentService.class);
   		 // The returned message handler is not kept.
   		 mPushAgent.getMessageHandler();
	 } 
}
