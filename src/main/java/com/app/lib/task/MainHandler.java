package com.app.lib.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Delivers a task's result (message 1) and progress (message 2) on the main thread. */
class MainHandler extends Handler {
	MainHandler() {
		// The handler is bound to the main looper, so results reach the UI thread whichever thread
		// sends them.
		super(Looper.getMainLooper());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		TaskMessage message = (TaskMessage) msg.obj;
		if (msg.what == 1) {
			// A result travels as the only element of data.
			message.task.finishTask(message.data[0]);
		} else if (msg.what == 2) {
			message.task.onProgressUpdate(message.data);
		}
	}
}
