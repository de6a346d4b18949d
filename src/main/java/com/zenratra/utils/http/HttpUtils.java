/*
 * Sends one POST per call with a protobuf body, optional query string and headers, then reads the
 * whole reply and hands it to an XCallback. A 2xx status goes to onResponse; any other status or
 * an I/O error goes to onFailure. Asynchronous calls run one at a time on a shared background
 * thread and report through a main-looper Handler. Synchronous calls block and report on the
 * caller's thread. Each call opens and disconnects its own connection, so calls share no
 * connection state.
 */
package com.zenratra.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a protocol buffer body to the anti-addiction server.
 */
public class HttpUtils {
    /**
     * Used for both the connect and the read timeout, so a stalled request can wait about 15 s in
     * each phase before an IOException ends it.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A single worker thread, so asynchronous requests queue and run strictly in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks with toMain set run on the UI thread whichever thread
     * sent the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param headers extra request headers, may be null
     * @param async   true: sent on a background thread and answered on the main thread;
     *                false: sent and answered on the calling thread
     * @param params  query parameters, may be null
     */
    public static void post(final String url, final String signVersion, final Map<String, String> headers,
                            boolean async, final Map<String, String> params, final byte[] body,
                            final XCallback callback) {
        if (!async) {
            execute(url, signVersion, headers, params, body, callback, false);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, signVersion, headers, params, body, callback, true);
            }
        });
    }

    private static void execute(String url, String signVersion, Map<String, String> headers,
                                Map<String, String> params, byte[] body, final XCallback callback,
                                boolean toMain) {
        // Created before the try so the catch block can hand the same object to onFailure; if the
        // failure comes before a status is read, code stays 0 and responseContent stays null.
        final Response response = new Response();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setRequestProperty("sign-version", signVersion);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // try-with-resources closes the body stream before getResponseCode is called; a null
            // body sends an empty POST.
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body);
                }
            }
            response.code = connection.getResponseCode();
            // Only 200 to 299 counts as success; a 404, for example, reaches onFailure with
            // errorCode 404 and msg "http 404".
            boolean ok = response.code >= 200 && response.code < 300;
            // Error bodies come from getErrorStream, which may be null; readAll then returns an
            // empty array, so responseContent is never null after this line.
            response.responseContent = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                deliver(toMain, new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            } else {
                deliver(toMain, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(response, response.code, "http " + response.code);
                    }
                });
            }
        } catch (final IOException e) {
            deliver(toMain, new Runnable() {
                @Override
                public void run() {
                    // String.valueOf keeps msg non-null; an exception without a message gives the
                    // text "null".
                    callback.onFailure(response, -1, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (connection != null) {
                // The callbacks never touch the connection, because readAll has already copied the
                // body into memory, so disconnecting here is fine even when delivery runs later on
                // the main thread.
                connection.disconnect();
            }
        }
    }

    private static String withQuery(String url, Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Adds '&' when the URL already has a query; "a?x=1" with {y:"b c"} becomes "a?x=1&y=b+c".
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // URLEncoder form-encodes, so spaces become '+'. Its checked
            // UnsupportedEncodingException is an IOException, which is why this method declares
            // IOException.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // A missing stream, such as an absent error body, reads as an empty array instead of
        // failing.
        if (in == null) {
            return new byte[0];
        }
        // The stream is closed in all cases; bytes are copied in 4096-byte chunks until read
        // returns -1.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void deliver(boolean toMain, Runnable runnable) {
        if (toMain) {
            // For synchronous calls toMain is false, so the callback runs before post returns.
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}
