package com.app.lib.task;

import java.util.concurrent.Callable;

/** The work of a task, with the params that execute() handed it. */
abstract class ParamsCallable<Params, Result> implements Callable<Result> {
	/**
	 * call() reads this on the worker thread, so it must be set before the task runs.
	 */
	Params[] params;
}
