package com.bravidor.speedtest.apad.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's one worker pool. It grows as tasks arrive, so a pooled task may submit more long
 * tasks (a download service starts six streams from inside one) without starving them.
 */
public class TaskManager {

	private static TaskManager instance;

	private final ExecutorService pool = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "TaskManager");
					t.setDaemon(true);
					return t;
				}
			});

	private TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (null == instance) {
			instance = new TaskManager();
		}
		return instance;
	}

	public void submit(Runnable task) {
		pool.execute(task);
	}
}
