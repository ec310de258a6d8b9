/*
 * Worker body for BackgroundTask: it marks the task started, sets thread priority 10 and posts
 * doInBackground's result itself.
 */
package com.app.lib.task;

import android.os.Process;

class WorkerCallable extends ParamsCallable {
	final BackgroundTask owner;

	WorkerCallable(BackgroundTask backgroundtask) {
		super();
		owner = backgroundtask;
	}

	@Override
	public Object call() {
		owner.taskStarted.set(true);
		Process.setThreadPriority(10);
		return owner.sendResult(owner.doInBackground(((ParamsCallable) this).params));
	}
}
