/*
 * Supplies the raw proxy list text, serving it from a SharedPreferences cache for up to 30 minutes
 * and otherwise downloading it over HTTP. getProxyData checks loadCache first. On a miss it
 * downloads the list and stores the text with the current time through saveCache. The text and its
 * timestamp sit under two keys in one private preferences file, which every method here reads or
 * writes.
 */
package com.yandex.android.proxy_resolver;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class ProxyDownloadManager {
    @NonNull
    private final Context context;

    @VisibleForTesting
    static final long cacheDuration = TimeUnit.MINUTES.toMillis(30);

    private ProxyDownloadManager(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public static ProxyDownloadManager create(@NonNull Context context) {
        return new ProxyDownloadManager(context);
    }

    private String downloadProxyList() throws IOException, JSONException {
        Response response = null;
        try {
            final OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url("https://proxy-config.example/proxies.json")
                    .build();
            response = client.newCall(request).execute();
            // The body is read fully into a string before the finally block closes the response.
            // Closing first would lose the body.
            return response.body().string();
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    @NonNull
    @VisibleForTesting
    SharedPreferences getPreferences() {
        return context.getSharedPreferences("proxy_resolver_pref", Context.MODE_PRIVATE);
    }

    @VisibleForTesting
    void saveCache(@NonNull String data, long time) {
        getPreferences().edit()
                .putString("data_key", data)
                .putLong("time_key", time)
                .apply();
    }

    @Nullable
    @VisibleForTesting
    String loadCache() {
        final long time = getPreferences().getLong("time_key", -1L);
        // Math.abs also treats a timestamp up to 30 minutes in the future as fresh, for example
        // after the clock moves back. The default of -1 makes the age enormous, so an empty cache
        // counts as stale.
        if (Math.abs(System.currentTimeMillis() - time) < cacheDuration) {
            return getPreferences().getString("data_key", null);
        } else {
            return null;
        }
    }

    public void clearCache() {
        getPreferences().edit()
                .remove("data_key")
                .apply();
    }

    @Nullable
    @WorkerThread
    public String getProxyData() throws IOException, JSONException {
        {
            final String fromCache = loadCache();
            if (fromCache != null) {
                return fromCache;
            }
        }

        // Runs blocking network I/O, hence the worker-thread rule. If the download fails it
        // throws, and nothing is cached.
        final String fromRemote = downloadProxyList();
        saveCache(fromRemote, System.currentTimeMillis());
        return fromRemote;
    }
}
