/*
 * Pulls the first run of digits out of the body of each SMS in a received broadcast and passes it
 * to the one registered listener. Messages with no digits, or that arrive before a listener is
 * set, are dropped.
 */
package com.alvalor.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全密码接收: hands the code (the first run of digits) of each incoming SMS to its listener.
 */
public class SMSReceiver extends BroadcastReceiver {

	public interface MessageListener {
		void OnReceived(String message);
	}

	private static final Pattern CODE = Pattern.compile("\\d+");

	private MessageListener listener;

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// One broadcast can carry several messages, and each is matched on its own, so the
		// listener can be called more than once per broadcast.
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			Matcher m = CODE.matcher(sms.getMessageBody());
			if (m.find() && listener != null) {
				listener.OnReceived(m.group());
			}
		}
	}
}
