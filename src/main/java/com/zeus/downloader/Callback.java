/*
 * Wraps one listener event so it can be posted to the main handler. The type code picks which
 * FileDownloadListener method run() calls, and the byte counts are already narrowed to int.
 */
package com.zeus.downloader;

/**
 * Carries one listener call of a task to the main thread.
 */
class Callback implements Runnable {

    /**
     * Type codes that run() switches on, so a new event needs both a constant and a case.
     */
    static final int PENDING = 0;
    static final int STARTED = 1;
    static final int PROGRESS = 2;
    static final int COMPLETED = 3;
    static final int PAUSED = 4;
    static final int ERROR = 5;
    static final int WARN = 6;

    final BaseDownloadTask task;
    final FileDownloadListener listener;
    final int type;
    final int soFarBytes;
    final int totalBytes;
    final Throwable error;

    Callback(BaseDownloadTask task, FileDownloadListener listener, int type, long soFarBytes, long totalBytes, Throwable error) {
        this.task = task;
        this.listener = listener;
        this.type = type;
        // Counts are clamped before the cast: 3,000,000,000 becomes Integer.MAX_VALUE, while -1
        // for an unknown total stays -1.
        this.soFarBytes = (int) Math.min(soFarBytes, Integer.MAX_VALUE);
        this.totalBytes = (int) Math.min(totalBytes, Integer.MAX_VALUE);
        this.error = error;
    }

    @Override
    public void run() {
        // A task started with a null listener posts callbacks that do nothing.
        if (listener == null) {
            return;
        }
        switch (type) {
            case PENDING:
                listener.pending(task, soFarBytes, totalBytes);
                break;
            case STARTED:
                listener.started(task);
                break;
            case PROGRESS:
                listener.progress(task, soFarBytes, totalBytes);
                break;
            case COMPLETED:
                listener.completed(task);
                break;
            case PAUSED:
                listener.paused(task, soFarBytes, totalBytes);
                break;
            case ERROR:
                listener.error(task, error);
                break;
            case WARN:
                listener.warn(task);
                break;
            // Unknown type codes are ignored.
            default:
                break;
        }
    }
}
