/*
 * Runs Task.execute on a background pool of two daemon threads, named after the pool plus a
 * running counter. Tasks wait in an unbounded queue. The value execute returns is dropped, and any
 * throwable is only printed, so callers never see a result or an error.
 */
package com.calrofen.groupon.api.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 有名字的工作线程池：addTask 在后台线程里执行 task.execute()。
 */
public class TaskPool {

	/** 线程数 */
	private static final int MAX_THREADS = 2;

	private final String name;

	private final ExecutorService executor;

	public TaskPool(String name) {
		this.name = name;
		final AtomicInteger count = new AtomicInteger();
		// Core and maximum sizes are both MAX_THREADS and the queue has no bound, so at most two
		// tasks run at once and the rest wait. Because core threads may time out, idle threads
		// exit after 30 seconds.
		executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 30L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, TaskPool.this.name + "-" + count.incrementAndGet());
						thread.setDaemon(true);
						return thread;
					}
				});
		((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
	}

	public void addTask(final Task task) {
		if (task == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.execute();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 池中执行的任务 */
	public interface Task {
		Object execute();
	}
}
