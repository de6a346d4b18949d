/*
 * Static entry point of the downloader. start registers a BaseDownloadTask under its target path,
 * posts PENDING and queues the task on three worker threads. Tasks report back through notify,
 * which frees the path on COMPLETED, PAUSED or ERROR and posts a Callback to the main looper.
 * runningTasks is the shared state, and every access to it holds its lock.
 */
package com.zeus.downloader;

import android.os.Handler;
import android.os.Looper;

import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs download tasks on a small pool of worker threads, one task per target file at a time, and
 * posts their callbacks to the main thread.
 */
public class FileDownloader {

    static final String TAG = "com.zeus.downloader";

    /**
     * Keyed by target path, not url, so two urls writing to the same file cannot run together.
     */
    private static final Map<String, BaseDownloadTask> runningTasks = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When more than three tasks are started, the extra ones wait in the executor queue after
     * their PENDING is posted.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new WorkerThreadFactory());
    private static boolean debug;

    public static void setDebug(boolean debug) {
        FileDownloader.debug = debug;
    }

    /**
     * Starts downloading url into path. If a task for path is still running, the listener gets
     * warn(running task) and nothing new starts.
     */
    public static BaseDownloadTask start(String url, String path, FileDownloadListener listener) {
        BaseDownloadTask task;
        synchronized (runningTasks) {
            BaseDownloadTask running = runningTasks.get(path);
            if (running != null) {
                // The warn carries the running task but the new caller's listener, so the original
                // listener hears nothing of it.
                mainHandler.post(new Callback(running, listener, Callback.WARN, 0, 0, null));
                return running;
            }
            task = new BaseDownloadTask(url, path, listener);
            runningTasks.put(path, task);
        }
        // Read outside the lock; a part left by a paused run is reported as soFar, with total -1.
        long saved = task.getTempFile().isFile() ? task.getTempFile().length() : 0;
        mainHandler.post(new Callback(task, listener, Callback.PENDING, saved, -1, null));
        executor.execute(task);
        return task;
    }

    /**
     * Pauses every running task; each reports paused() and keeps what it loaded.
     */
    public static void pauseAll() {
        List<BaseDownloadTask> tasks;
        synchronized (runningTasks) {
            // Copied under the lock so that pause() is called without holding it.
            tasks = new ArrayList<>(runningTasks.values());
        }
        for (BaseDownloadTask task : tasks) {
            task.pause();
        }
    }

    static void notify(BaseDownloadTask task, int type, long soFarBytes, long totalBytes, Throwable error) {
        // The path is freed before the callback is posted, so a listener may start the same path
        // again from completed or paused.
        if (type == Callback.COMPLETED || type == Callback.PAUSED || type == Callback.ERROR) {
            synchronized (runningTasks) {
                runningTasks.remove(task.getTargetFilePath());
            }
        }
        mainHandler.post(new Callback(task, task.listener, type, soFarBytes, totalBytes, error));
    }

    static void log(String msg) {
        if (debug) {
            LogUtils.d(TAG, msg);
        }
    }

    private static class WorkerThreadFactory implements ThreadFactory {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            // Daemon threads named with a running count, so they do not keep the process alive.
            Thread thread = new Thread(r, "zeus-downloader-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    }
}
