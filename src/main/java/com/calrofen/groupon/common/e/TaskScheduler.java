/*
 * Provides one process-wide single-thread executor. Tasks passed to execute run one at a time, in
 * submission order, on the same background thread.
 */
package com.calrofen.groupon.common.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程上依次执行的任务队列
 */
public class TaskScheduler {

    private static TaskScheduler instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that concurrent first calls create only one instance, and therefore only one
     * worker thread.
     */
    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
