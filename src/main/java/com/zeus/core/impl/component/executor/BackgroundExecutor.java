/*
 * Builds one single-thread executor on demand under the instance lock. execute submits through it,
 * and shutdown stops it and blocks further submissions. start lifts that block by building a fresh
 * executor.
 */
package com.zeus.core.impl.component.executor;

import com.zeus.log.api.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's single worker thread. Tasks run one after another in the order they were given.
 * execute before start starts the worker itself; after shutdown tasks are dropped.
 */
public class BackgroundExecutor {

    private static final String TAG = "com.zeus.core.impl.component.executor.BackgroundExecutor";

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private ExecutorService executor;
    private boolean shutdown;

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor == null) {
            shutdown = false;
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "zeus-background");
                    // A daemon thread does not keep the JVM from exiting while tasks still wait.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            LogUtils.d(TAG, "[start]");
        }
    }

    public synchronized void execute(Runnable task) {
        if (task == null || shutdown) {
            return;
        }
        // Every method is synchronized, so this start and the submit cannot interleave with
        // shutdown clearing the executor.
        start();
        executor.execute(new SafeTask(task));
    }

    public synchronized void shutdown() {
        shutdown = true;
        if (executor != null) {
            // ExecutorService.shutdown lets queued tasks finish but accepts no new ones. Clearing
            // the field lets a later start build a new executor.
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Keeps the worker alive when a task throws.
     */
    private static class SafeTask implements Runnable {

        private final Runnable task;

        SafeTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                // The Throwable is logged with the task's toString and then swallowed, so it never
                // reaches the executor.
                task.run();
            } catch (Throwable e) {
                LogUtils.e(TAG, "[task failed] " + task, e);
            }
        }
    }
}
