/*
 * Replacement for the MyConveyor library, written for this build: runs each request's task on a
 * background thread.
 */
package com.mycomm.MyConveyor.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyConveyor {

	private static final MyConveyor instance = new MyConveyor();

	private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task, "MyConveyor");
		thread.setDaemon(true);
		return thread;
	});

	public static MyConveyor getInstance() {
		return instance;
	}

	public void execute(TaskRequest request) {
		executor.execute(() -> request.getTask().onTask());
	}
}
