/*
 * Downloads one url to one file, resuming a partial ".temp" file with a Range request and renaming
 * it into place when done. Every stage is reported through FileDownloader.notify, which frees the
 * target path for new tasks on the final events and posts the listener call to the main thread.
 * pause() only sets a flag, which the read loop checks after each buffer.
 */
package com.zeus.downloader;

import com.zeus.log.api.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download of url into the target file. Bytes go to "<target>.temp" first; a paused run
 * leaves that part behind and the next run asks only for the rest (HTTP Range). The part becomes
 * the target file when it is complete.
 */
public class BaseDownloadTask implements Runnable {

    /**
     * Used for both the connect and each socket read, so a stall of 15 s fails the run.
     */
    private static final int TIMEOUT = 15 * 1000;
    /**
     * Progress is posted at most once per 200 ms to limit main-thread callbacks.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final int id;
    private final String url;
    private final String targetFilePath;
    final FileDownloadListener listener;
    /**
     * Volatile because pause() is called from another thread while run() loops on a worker.
     */
    private volatile boolean paused;

    BaseDownloadTask(String url, String targetFilePath, FileDownloadListener listener) {
        this.url = url;
        this.targetFilePath = targetFilePath;
        this.listener = listener;
        // Derived from url and path, so the same pair always gives the same id.
        this.id = (url + "@" + targetFilePath).hashCode();
    }

    public int getId() {
        return id;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    void pause() {
        paused = true;
    }

    File getTempFile() {
        return new File(targetFilePath + ".temp");
    }

    @Override
    public void run() {
        long soFar = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            FileDownloader.notify(this, Callback.STARTED, 0, 0, null);
            File temp = getTempFile();
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long existing = temp.isFile() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            FileDownloader.log("[download] " + url + " -> " + code);
            boolean append;
            // A 206 answer to a Range request appends: a 1000-byte part with Content-Length 500
            // gives soFar 1000 and total 1500.
            if (code == HttpURLConnection.HTTP_PARTIAL && existing > 0) {
                append = true;
                soFar = existing;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
            } else {
                // A 416 drops the saved part so the next run starts over; every other code ends in
                // ERROR with the part kept.
                if (code == 416) {
                    // the saved part does not fit the file on the server any more
                    temp.delete();
                }
                throw new IOException("http response code " + code);
            }
            long length = connection.getContentLengthLong();
            // An unknown length (-1) leaves total at -1, which also turns off the completeness
            // check below.
            total = length < 0 ? -1 : soFar + length;
            long lastNotify = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, append);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar += read;
                    // Checked after the write, so every byte read is in the temp file and counted
                    // before a pause stops the loop.
                    if (paused) {
                        break;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastNotify >= PROGRESS_INTERVAL) {
                        lastNotify = now;
                        FileDownloader.notify(this, Callback.PROGRESS, soFar, total, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (paused) {
                FileDownloader.notify(this, Callback.PAUSED, soFar, total, null);
                return;
            }
            // A short body, e.g. 1400 of 1500 bytes, fails here, and the temp file stays for the
            // next run to resume.
            if (total >= 0 && soFar != total) {
                throw new IOException("incomplete download " + soFar + "/" + total);
            }
            FileDownloader.notify(this, Callback.PROGRESS, soFar, soFar, null);
            File target = new File(targetFilePath);
            // The old target is removed first, as renameTo can fail when the destination exists.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can not move " + temp + " to " + target);
            }
            FileDownloader.notify(this, Callback.COMPLETED, soFar, soFar, null);
        } catch (Throwable e) {
            LogUtils.e(FileDownloader.TAG, "[download error] " + url, e);
            FileDownloader.notify(this, Callback.ERROR, soFar, total, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
