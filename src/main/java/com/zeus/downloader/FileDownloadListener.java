/*
 * Callback set that a caller extends to follow one download. FileDownloader delivers it through
 * Callback in the order pending, started, progress, then one of completed, paused or error; warn
 * replaces all of these when the path is busy.
 */
package com.zeus.downloader;

/**
 * Download callbacks, all delivered on the main thread. soFarBytes/totalBytes are byte counts
 * (totalBytes is -1 while unknown).
 */
public abstract class FileDownloadListener {

    /** queued; soFarBytes is what an earlier, paused run already saved */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void started(BaseDownloadTask task);

    /**
     * Posted at most every 200 ms, plus once with soFarBytes equal to totalBytes right before
     * completed.
     */
    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** the file is complete at task.getTargetFilePath() */
    protected abstract void completed(BaseDownloadTask task);

    /** stopped by pauseAll; the part already loaded is kept and the next run resumes it */
    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Called for any failure, including HTTP codes other than 200 and 206 and a body shorter than
     * its stated length.
     */
    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** a task for the same target file is already running; this request was not started */
    protected abstract void warn(BaseDownloadTask task);
}
