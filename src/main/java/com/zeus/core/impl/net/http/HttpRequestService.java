/*
 * Sends GET, POST and image requests as tasks on a lazily created pool of three daemon threads.
 * Each task opens its own HttpURLConnection through open and always disconnects it when it
 * finishes. init, execute and destroy all take the instance lock around the shared executor, so
 * calling init is optional: the first request creates the pool, and a request made after destroy
 * builds a new one. request and loadImage read the whole body through readAll, which closes the
 * stream, and then pick the callback from the status class (code / 100).
 */
package com.zeus.core.impl.net.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zeus.core.impl.base.net.INetRequestService;
import com.zeus.core.impl.base.net.LoadImageListener;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's HTTP client (service key net_request_service) over HttpURLConnection. Requests run
 * on a small thread pool of their own and the callbacks are called there. A 2xx answer gives
 * onSuccess(body); another status gives onFailed(status, body); a failure without an answer gives
 * onFailed(-1, exception text), which names UnknownHostException when the host is unknown.
 */
public class HttpRequestService implements INetRequestService {

    private static final String TAG = "com.zeus.core.impl.net.http.HttpRequestService";
    /**
     * 15 000 ms, applied separately to connecting and to each read. A timeout throws, and the
     * caller reports it to its failure callback with code -1.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Null until init or the first request runs, and set back to null by destroy. It is only read
     * or written under the instance lock.
     */
    private ExecutorService executor;

    @Override
    public synchronized void init(Context context) {
        if (executor == null) {
            // With three workers, at most three requests are in flight at once. Further tasks wait
            // in the pool's unbounded queue in the order they were submitted.
            executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "zeus-http");
                    // Daemon threads never keep the process alive on their own account.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    @Override
    public synchronized void destroy() {
        if (executor != null) {
            // shutdown lets queued and running tasks finish but rejects new ones. Clearing the
            // field makes the next execute create a fresh pool instead of submitting to the closed
            // one.
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Creates the pool lazily, passing a null Context that init never reads. The lock is held
     * across the null check and the submit, so destroy cannot clear the executor between the two.
     */
    private synchronized void execute(Runnable task) {
        if (executor == null) {
            init(null);
        }
        executor.execute(task);
    }

    @Override
    public void getRequest(final String url, final Map<String, String> headers, final RequestCallback callback) {
        // Returns at once. The callback runs later on a zeus-http thread, not on the caller's
        // thread.
        execute(new Runnable() {
            @Override
            public void run() {
                request("GET", url, null, headers, callback);
            }
        });
    }

    @Override
    public void postRequest(final String url, final String body, final Map<String, String> headers,
                            final RequestCallback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                request("POST", url, body, headers, callback);
            }
        });
    }

    @Override
    public void loadImage(final String url, final LoadImageListener listener) {
        execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // No headers are passed for images, so only the defaults set in open apply.
                    connection = open("GET", url, null);
                    int code = connection.getResponseCode();
                    // Integer division keeps only the status class: 200 and 204 give 2 and go on,
                    // while 304 gives 3 and is reported with its own code.
                    if (code / 100 != 2) {
                        listener.onFailed(code, "load image failed, http status " + code);
                        return;
                    }
                    // The whole body is buffered in memory before decoding. decodeByteArray
                    // returns null for bytes it cannot decode, which becomes onFailed(-1, ...).
                    byte[] data = readAll(connection.getInputStream());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        listener.onFailed(-1, "not an image: " + url);
                    } else {
                        listener.onSuccess(bitmap);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "[load image] " + url + " " + e);
                    // URL, network and I/O errors, including timeouts, all end up here with -1 and
                    // the exception text.
                    listener.onFailed(-1, e.toString());
                } finally {
                    // Runs on every path, including the early return for a non-2xx status.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Only configures the connection; nothing goes out until getOutputStream or getResponseCode is
     * called. A malformed url throws from new URL, and the caller turns that into a -1 failure.
     */
    private static HttpURLConnection open(String method, String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // With caching off, every call goes to the network.
        connection.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null key or a null value are skipped instead of being set.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }

    private static void request(String method, String url, String body, Map<String, String> headers,
                                RequestCallback callback) {
        HttpURLConnection connection = null;
        int code;
        String result;
        try {
            LogUtils.d(TAG, "[" + method + "] " + url);
            connection = open(method, url, headers);
            if ("POST".equals(method)) {
                // The body is encoded once so that its byte length can fix the Content-Length. A
                // null body is sent as an empty body of length 0.
                byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // open has already applied the caller's headers, so this value replaces any
                // Content-Type passed in headers.
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                // In fixed-length streaming the bytes are sent without buffering. Writing more or
                // fewer than data.length bytes would throw.
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    // The output stream is closed before getResponseCode, which completes the
                    // request body.
                    IoUtils.close(out);
                }
            }
            code = connection.getResponseCode();
            // For error statuses the body comes on the error stream. getErrorStream can return
            // null when there is no body, and that gives an empty result string.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            result = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(TAG, "[" + method + " failed] " + url + " " + e);
            if (callback != null) {
                // The callback gets the exception text, for example a
                // java.net.UnknownHostException message.
                callback.onFailed(-1, e.toString());
            }
            // Skips the success/failure dispatch below; the finally block still disconnects.
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callbacks run after disconnect and outside the try, so an exception thrown by a
        // callback is not caught by this method.
        LogUtils.d(TAG, "[" + method + " answer] " + code + " " + result);
        if (callback == null) {
            return;
        }
        // A redirect that was not followed, such as 304, also goes to onFailed with its status
        // code.
        if (code / 100 == 2) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code, result);
        }
    }

    /**
     * Copies in 4 KB chunks until read returns -1. The stream is closed even if a read throws.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            IoUtils.close(in);
        }
    }
}
