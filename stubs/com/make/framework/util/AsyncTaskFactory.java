/* Replacement for the studio's framework: runs queued tasks on the main Looper, each then reports to its callback. */
package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskFactory {
	public interface Task {
		void doTask();
	}

	public interface TaskCallback {
		void onTaskDone();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final Task task, final TaskCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				task.doTask();
				callback.onTaskDone();
			}
		});
	}
}
