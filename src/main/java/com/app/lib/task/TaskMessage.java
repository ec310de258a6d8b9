package com.app.lib.task;

/** What a worker posts to the main thread: the task and its result or progress values. */
class TaskMessage {
	final BackgroundTask task;
	final Object[] data;

	TaskMessage(BackgroundTask task, Object... data) {
		this.task = task;
		// Varargs: a result is data[0], and progress values are the whole array.
		this.data = data;
	}
}
