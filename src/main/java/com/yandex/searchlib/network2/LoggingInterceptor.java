/*
 * Runs in the interceptor chain only to log. When the logger accepts debug output for its tag, it
 * writes the URL, the request headers, the body size and the response headers, then returns the
 * same stream so the next reader sees unchanged data.
 */
package com.yandex.searchlib.network2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Logs the request and response headers of every request. The stream passes through untouched.
 */
class LoggingInterceptor implements Interceptor {

    private static final String TAG = "[SL:LoggingInterceptor]";

    @NonNull
    private final Logger logger;

    LoggingInterceptor(@NonNull final Logger logger) {
        this.logger = logger;
    }

    @NonNull
    @Override
    public InputStream intercept(@NonNull final URLConnection connection,
                                 @Nullable final Map<String, List<String>> requestHeaders,
                                 @Nullable final byte[] body,
                                 @NonNull final InputStream inputStream) {
        if (logger.isLoggable(TAG, Log.DEBUG)) {
            logger.log(TAG, Log.DEBUG, "Request: " + connection.getURL());
            logHeaders("Request header: ", requestHeaders);
            if (body != null) {
                // Only the byte count is logged, never the body content.
                logger.log(TAG, Log.DEBUG, "Request body: " + body.length + " bytes");
            }
            // With HttpURLConnection this map holds a null key for the status line, which is
            // logged as "null: [...]".
            logHeaders("Response header: ", connection.getHeaderFields());
        }
        return inputStream;
    }

    private void logHeaders(@NonNull final String prefix,
                            @Nullable final Map<String, List<String>> headers) {
        // Request headers may be null when none were set, and then nothing is logged.
        if (headers == null) {
            return;
        }
        for (final Map.Entry<String, List<String>> entry : headers.entrySet()) {
            logger.log(TAG, Log.DEBUG, prefix + entry.getKey() + ": " + entry.getValue());
        }
    }
}
