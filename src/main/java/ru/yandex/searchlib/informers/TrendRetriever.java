/*
 * Fetches trend data over the network on a worker thread and stores it in a JSON file cache and an
 * in-memory field. Each fresh response is then passed to listeners on the UI thread. retrieve runs
 * one request at a time via the loading flag. It returns null when trends are disabled, the
 * network is unavailable, a request is already running, or a handled failure occurs. getCached
 * reads the memory copy first and then the file cache. isOutdated compares the cache file's
 * modification time with a jittered hour, and clearCache drops both copies.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

@WorkerThread
public class TrendRetriever {

    private static final String TAG = "SearchLib:TrendRetriever";

    private static final String CACHE_KEY = "ru.yandex.searchlib.bar.informers.trend.v2";
    /**
     * One hour in milliseconds, used by isOutdated as the base lifetime of the cached response.
     */
    private static final long cacheDuration = TimeUnit.HOURS.toMillis(1);

    @NonNull
    private final Context context;
    @NonNull
    private final JsonCache cache;
    @NonNull
    private final JsonAdapter<TrendResponse> adapter;
    /**
     * Insertion-ordered, so listeners are notified in the order they were added; adding an equal
     * listener again has no effect.
     */
    @NonNull
    private final Set<TrendListener> listeners = new LinkedHashSet<>(0);
    @NonNull
    private final TrendConfig config;
    @NonNull
    private final NetworkExecutorProvider executorProvider;
    /**
     * Volatile so that a value written by retrieve on a worker thread is visible to other threads
     * calling getCached or clearCache.
     */
    @Nullable
    private volatile TrendResponse cachedResponse;
    /**
     * Set under the lock in retrieve and cleared in its finally block, so a failed request does
     * not leave it set.
     */
    private volatile boolean loading = false;

    public TrendRetriever(@NonNull final Context context,
                          @NonNull final JsonCache cache,
                          @NonNull final JsonAdapterFactory adapterFactory,
                          @NonNull final TrendConfig config,
                          @NonNull final NetworkExecutorProvider executorProvider) {
        this.context = context;
        this.cache = cache;
        this.adapter = adapterFactory.getTrendResponseAdapter();
        this.config = config;
        this.executorProvider = executorProvider;
    }

    public static long getCacheDuration(@NonNull final TrendResponse response) {
        return cacheDuration;
    }

    private boolean isEnabled() {
        return isNetworkAvailable() && config.isTrendEnabled();
    }

    @Nullable
    public TrendResponse retrieve() {
        if (!isEnabled()) {
            return null;
        }

        // The check-and-set is synchronized so two concurrent callers cannot both start a request;
        // the second one gets null.
        synchronized (this) {
            if (loading) {
                return null;
            }
            loading = true;
        }

        TrendResponse response = null;

        try {
            final String url = context.getString(R.string.searchlib_trends_url);
            final TrendRequest request = new TrendRequest(context, url, adapter, config,
                    SearchLibInternalCommon.getIdsProvider(), SearchLibInternalCommon.getLocationProvider());
            // The result is written to the file and memory before listeners are notified, so a
            // listener calling getCached sees the new response.
            response = (TrendResponse) executorProvider.createBuilder().build().execute(request);
            cache.save(CACHE_KEY, response, adapter);
            cachedResponse = response;

            final TrendResponse finalResponse = response;
            // Listeners are marked UiThread, so the notification is posted to the UI thread
            // instead of running on this worker.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(finalResponse);
                }
            });
        } catch (InterruptedException | InterruptedIOException e) {
            Log.e(TAG, "Interrupted", e);
            // Re-sets the thread's interrupt status so code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        } catch (IOException e) {
            Log.e(TAG, "No network: ", e);
            return null;
        } catch (HttpRequestExecutor.BadResponseCodeException e) {
            Log.e(TAG, "Bad response code", e);
            return null;
        } catch (Parser.IncorrectResponseException e) {
            Log.e(TAG, "Error while parsing response", e);
            return null;
        } finally {
            loading = false;
        }

        return response;
    }

    @UiThread
    void notifyListeners(@NonNull final TrendResponse response) {
        for (final TrendListener listener : listeners) {
            listener.onResponse(response);
        }
    }

    @UiThread
    public void addListener(@NonNull final TrendListener listener) {
        listeners.add(listener);
    }

    public boolean isNetworkAvailable() {
        return Utils.isNetworkAvailable(context);
    }

    public boolean isOutdated(@NonNull final TrendResponse response) {
        // Example: if the file was written at time T with the one-hour duration, the response
        // counts as outdated once the current time passes T plus the jitter-adjusted hour.
        final long jitterMs = SearchLibInternalCommon.getJitter().applyTo(getCacheDuration(response));
        final long fileAgeMs = cache.getLastModified(CACHE_KEY);

        return fileAgeMs + jitterMs < System.currentTimeMillis();
    }

    @Nullable
    public TrendResponse getCached() {
        try {
            final TrendResponse result;

            // When trends are disabled, the shared empty response is returned instead of null, and
            // the file cache is not read.
            if (isEnabled()) {
                TrendResponse cached = cachedResponse;
                // Loads from the file only when nothing is held in memory, then keeps the result
                // for later calls.
                if (cached == null) {
                    cached = cache.load(CACHE_KEY, adapter);
                    cachedResponse = cached;
                }
                result = cached;
            } else {
                result = TrendResponse.getEmpty();
            }

            return result;
        } catch (IOException e) {
            Log.e(TAG, "", e);
        }

        // Reached only after reading the file cache threw an IOException.
        return null;
    }

    public void clearCache() {
        try {
            // The memory copy is cleared before the file is deleted, so getCached cannot return
            // the old in-memory response.
            cachedResponse = null;
            cache.delete(CACHE_KEY);
        } catch (IOException e) {
            Log.e(TAG, "", e);
        }
    }

    @UiThread
    public interface TrendListener {
        void onResponse(TrendResponse response);
    }

}
