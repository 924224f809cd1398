/*
 * Wraps a one-thread scheduled executor, so tasks run one after another in order of their due
 * time.
 */
package com.garlevel.androidmangguosdk.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's work off the main thread, one task at a time. After shutdown it takes no more
 * tasks.
 */
public class Scheduler {
	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

	public void schedule(Runnable task, long delay, TimeUnit unit) {
		// After shutdown, the task is dropped without error instead of being rejected.
		if (!executor.isShutdown()) {
			executor.schedule(task, delay, unit);
		}
	}

	/** Drops the tasks that have not started yet. */
	public void clearTasks() {
		// A task that is already running is not interrupted.
		executor.getQueue().clear();
	}

	public void shutdown() {
		executor.shutdown();
	}
}
