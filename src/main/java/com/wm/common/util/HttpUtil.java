/*
 * Sends GET or form-encoded POST requests through HttpURLConnection on a shared thread pool. get
 * and post both go through request, which calls onStart, queues execute and delivers the outcome
 * through MAIN. execute returns the body or null. request turns null, or a caught exception, into
 * onError. Caller headers are sent as given, but a POST always sets its own Content-Type.
 */
package com.wm.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP get/post. onStart runs on the caller's thread before the request; the request runs on
 * a worker thread; onSuccess (with the body of a 2xx answer) or onError (any other answer, a bad
 * URL, no connection) runs on the main thread.
 */
public final class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Bounds the connect wait and each read wait separately, so one request can take longer than
     * 15 s in total.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool makes threads on demand and reuses idle ones, with no cap on how many requests
     * run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every onSuccess and onError runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onStart();

        void onSuccess(String result);

        void onError();
    }

    private HttpUtil() {
    }

    public static void get(String url, Map<String, String> headers, Callback callback) {
        request("GET", url, headers, null, callback);
    }

    /** Posts params form-encoded. */
    public static void post(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {
        // Pairs are joined in the map's iteration order; a LinkedHashMap {a=1, b=x y} gives
        // "a=1&b=x+y". Null or empty params give an empty body, which execute still sends as a
        // POST body with a Content-Type.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        request("POST", url, headers, form.toString(), callback);
    }

    private static String encode(String value) {
        try {
            // A null key or value is sent as an empty string, so a null value gives "key=".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static void request(final String method, final String url, final Map<String, String> headers,
                                final String body, final Callback callback) {
        // onStart runs synchronously on the calling thread, before the work is queued.
        if (callback != null) {
            callback.onStart();
        }
        EXECUTOR.execute(() -> {
            String result = null;
            try {
                result = execute(method, url, headers, body);
            } catch (IOException | RuntimeException e) {
                LogUtil.e(TAG, method + " " + url + " failed: " + e);
            }
            final String answer = result;
            // Without a callback the request still runs, and its result is dropped.
            if (callback != null) {
                MAIN.post(() -> {
                    if (answer != null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onError();
                    }
                });
            }
        });
    }

    private static String execute(String method, String url, Map<String, String> headers, String body)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // This is set after the caller's headers, so it replaces any Content-Type they
                // gave.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Only 200 to 299 count as success; a 204 gives an empty string, which still reaches
            // onSuccess.
            if (code < 200 || code >= 300) {
                LogUtil.e(TAG, method + " " + url + " answered " + code);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream; with a 4096-byte buffer it never returns 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success, on a non-2xx answer and on an exception alike.
            connection.disconnect();
        }
    }
}
