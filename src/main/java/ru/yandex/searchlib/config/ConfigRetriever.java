/*
 * Fetches the install type from the network and stores it in local preferences, retrying failed
 * attempts with exponential back-off while on Wi-Fi. requestConfig hands the work to the given
 * executor and does nothing while a run is in flight, when an install type is already stored, or
 * when no tracking id exists. Network and parse failures and retriable HTTP codes go to
 * scheduleRetry, which posts a delayed requestConfig on the main thread; a non-retriable HTTP code
 * stores optin instead. The retry counter and back-off persist across attempts and reset only when
 * retrying stops.
 */
package ru.yandex.searchlib.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.ExponentialBackOff;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;

public class ConfigRetriever {

    private static final String TAG = "SearchLib:ConfigRetriever";

    /**
     * Used as the min and max of ExponentialBackOff; TimeUnit.MILLISECONDS.toMillis(500) is simply
     * 500.
     */
    private static final long MIN_BACKOFF_MILLIS = TimeUnit.MILLISECONDS.toMillis(500);

    private static final long MAX_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(20);

    @NonNull
    private final Context context;

    @NonNull
    private final Executor executor;

    @NonNull
    final NetworkExecutorProvider networkExecutorProvider;

    @NonNull
    final LocalPreferencesHelper preferencesHelper;

    @NonNull
    final StandaloneJsonAdapterFactory adapterFactory;

    /**
     * Set before work is queued and cleared in the worker's finally block; volatile makes the
     * worker's write visible to the thread that next calls requestConfig.
     */
    volatile boolean inProgress;

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Retries made in the current round; read and changed only in scheduleRetry.
     */
    private int retryCount = 0;

    @NonNull
    private ExponentialBackOff backOff =
            new ExponentialBackOff(MIN_BACKOFF_MILLIS, MAX_BACKOFF_MILLIS);

    public ConfigRetriever(@NonNull final Context context,
                           @NonNull final Executor executor,
                           @NonNull final NetworkExecutorProvider networkExecutorProvider,
                           @NonNull final LocalPreferencesHelper preferencesHelper,
                           @NonNull final StandaloneJsonAdapterFactory adapterFactory) {
        this.context = context;
        this.executor = executor;
        this.networkExecutorProvider = networkExecutorProvider;
        this.preferencesHelper = preferencesHelper;
        this.adapterFactory = adapterFactory;
    }

    public void start() {
        requestConfig();
    }

    void requestConfig() {
        // A second call while a run is queued or running returns at once, so at most one fetch is
        // in flight from this path.
        if (inProgress) {
            return;
        }

        inProgress = true;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final LocalPreferences preferences = preferencesHelper.getPreferences();

                try {
                    // Once any run, or the non-retriable fallback, has stored an install type,
                    // every later run stops here and nothing is fetched again.
                    if (!TextUtils.isEmpty(preferences.getInstallType())) {
                        Log.debug(TAG, "already have install type, skip config retrieving");
                        return;
                    }

                    final String trackingId = preferences.getTrackingId();
                    if (TextUtils.isEmpty(trackingId)) {
                        Log.debug(TAG, "No tracking id, skip config retrieving");
                        return;
                    }

                    // A fresh HTTP executor is built for each attempt; execute hands back the
                    // ConfigResponse made by the request's parser.
                    final HttpRequestExecutor networkExecutor
                            = networkExecutorProvider.createBuilder().build();
                    final ConfigResponse response
                            = networkExecutor.execute(new ConfigRequest(adapterFactory, trackingId));
                    preferences.setInstallType(response.getInstallType());
                } catch (InterruptedException | InterruptedIOException e) {
                    // InterruptedIOException extends IOException, so this catch has to come before
                    // the IOException one; the interrupt flag is set again on the executor's
                    // thread and no retry is scheduled.
                    Log.debug(TAG, "Interrupted");
                    Thread.currentThread().interrupt();
                } catch (IOException | Parser.IncorrectResponseException e) {
                    // Transport failures and malformed replies are treated as temporary and go to
                    // the retry path.
                    Log.error(TAG, "", e);
                    scheduleRetry();
                } catch (HttpRequestExecutor.BadResponseCodeException e) {
                    final int responseCode = e.getResponseCode();
                    // NetworkUtil decides which codes are worth another attempt; every other code
                    // ends fetching for good.
                    if (NetworkUtil.isRetriableResponseCode(responseCode)) {
                        scheduleRetry();
                    } else {
                        // Storing optin makes later runs stop at the stored-install-type check.
                        preferences.setInstallType("optin");
                    }
                    Log.error(TAG, "Bad response code: " + responseCode, e);
                } finally {
                    // Runs on every exit path, including the early returns, so requestConfig is
                    // never left blocked.
                    inProgress = false;
                    Log.verbose(TAG, "finish request");
                }
            }
        });
    }

    void scheduleRetry() {
        // && short-circuits, so off Wi-Fi the counter is not advanced; on Wi-Fi the post-increment
        // lets the values 0 to 4 pass, giving at most five retries before the round resets.
        if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI
                && retryCount++ < 5) {
            final long delay = backOff.nextBackOff();
            // The retry only calls requestConfig on the main looper, which moves the work back
            // onto the executor.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestConfig();
                }
            }, delay);
        } else {
            // Leaving retry mode resets the counter and replaces the back-off, so the next round
            // starts again from a new back-off.
            retryCount = 0;
            backOff =  new ExponentialBackOff(MIN_BACKOFF_MILLIS, MAX_BACKOFF_MILLIS);
        }
    }
}
