/*
 * Requests startup identifiers from the Metrica library and delivers them through a future and an
 * optional client callback. Each request creates one future and one adapter. The adapter registers
 * itself in the provider's list and is passed to the library. Exactly one of three outcomes
 * completes it: a library reply, a library error, or a 50 ms network check that fails. The
 * adapter's completed flag makes sure only the first outcome is delivered. After that, the adapter
 * removes itself from the list. getLocalIdentifiers skips the request and reads already-stored
 * values synchronously.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaInternal;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class MetricaStartupClientIdentifierProvider extends AbstractStartupClientIdentifierProvider {

    /**
     * Forwards the library's reply to the future and to the optional client callback. The first
     * reply or cancel() marks the adapter completed; after that, late replies are dropped.
     */
    private static class MetricaIdentifierCallbackAdapter implements IIdentifierCallback {
        /**
         * Guards completed, since replies and the delayed network check can race.
         */
        private final Object lock = new Object();
        private StartupClientIdentifiersFuture future;
        private StartupClientIdentifierDataCallback callback;
        /**
         * Once true, every later tryComplete returns false, so no second result is delivered.
         */
        private boolean completed;
        /**
         * Weak back-reference, so a pending adapter does not keep its provider alive. The
         * provider's list holds the adapter strongly until it unregisters.
         */
        private WeakReference<MetricaStartupClientIdentifierProvider> provider;

        public MetricaIdentifierCallbackAdapter(
                StartupClientIdentifiersFuture future,
                StartupClientIdentifierDataCallback callback,
                MetricaStartupClientIdentifierProvider provider
        ) {
            this.future = future;
            this.callback = callback;
            this.completed = false;
            this.provider = new WeakReference<MetricaStartupClientIdentifierProvider>(provider);
            // Registers the adapter before the library request is made, so it is already tracked
            // if a reply arrives right away.
            this.provider.get().addCallbackAdapter(this);
        }

        private boolean isCompleted() {
            synchronized (lock) {
                return completed;
            }
        }

        private void unregister() {
            MetricaStartupClientIdentifierProvider provider = this.provider.get();
            if (provider != null) {
                provider.removeCallbackAdapter(this);
            }
        }

        private void setCompleted(boolean val) {
            synchronized (lock) {
                completed = val;
            }
        }

        /**
         * Atomic check-and-set. Of onReceive, onRequestError and the delayed check, only the first
         * caller gets true and may deliver a result.
         */
        private boolean tryComplete() {
            synchronized (lock) {
                if (completed) {
                    return false;
                }
                completed = true;
                return true;
            }
        }

        /**
         * Marks the adapter done without delivering anything, then drops it from the provider's
         * list. In the timeout path, tryComplete has already set the flag, so here this mainly
         * unregisters.
         */
        public void cancel() {
            setCompleted(true);
            unregister();
        }

        @Override
        public void onReceive(Map<String, String> idenfierMap) {
            if (tryComplete()) {
                // A key missing from the map leaves that field null in the result.
                String deviceId = idenfierMap.get("yandex_mobile_metrica_device_id");
                String uuid = idenfierMap.get("yandex_mobile_metrica_uuid");
                String deviceIdHash = idenfierMap.get("appmetrica_device_id_hash");
                StartupClientIdentifierData startupClientData = new StartupClientIdentifierDataImpl(
                        deviceId,
                        uuid,
                        deviceIdHash
                );
                // The future and the callback receive the same object. The future is completed
                // first, so threads blocked in get() wake up.
                future.onResult(startupClientData);
                if (callback != null) {
                    callback.onResult(startupClientData);
                }
                unregister();
            }
        }

        @Override
        public void onRequestError(Reason reason) {
            if (tryComplete()) {
                // Maps the library's reason to an error code and message, for example NETWORK
                // becomes code 1.
                StartupClientIdentifierData errorData = Util.createErrorData(reason);
                future.onResult(errorData);
                if (callback != null) {
                    callback.onResult(errorData);
                }
                unregister();
            }
        }
    }

    /**
     * A copy-on-write list, so adapters can add and remove themselves from different threads
     * without extra locking.
     */
    private List<MetricaIdentifierCallbackAdapter> callbackAdapters =
            new CopyOnWriteArrayList<MetricaIdentifierCallbackAdapter>();

    /**
     * Skips library initialization, unlike the Context constructor.
     */
    protected MetricaStartupClientIdentifierProvider() {
    }

    private void addCallbackAdapter(MetricaIdentifierCallbackAdapter adapter) {
        callbackAdapters.add(adapter);
    }

    private void removeCallbackAdapter(MetricaIdentifierCallbackAdapter adapter) {
        callbackAdapters.remove(adapter);
    }

    public MetricaStartupClientIdentifierProvider(Context context) {
        YandexMetricaInternal.initialize(context);
    }

    @Override
    public Future<StartupClientIdentifierData> requestIdentifiers(final Context context,
            final StartupClientIdentifierDataCallback callback,
            @NonNull List<String> supportedKeys) {
        final StartupClientIdentifiersFuture future = new StartupClientIdentifiersFuture();
        // The adapter's constructor adds it to callbackAdapters.
        final MetricaIdentifierCallbackAdapter adapter =
                new MetricaIdentifierCallbackAdapter(future, callback, this);
        YandexMetricaInternal.requestStartupIdentifiers(context, adapter, supportedKeys);

        // After 50 ms, if nothing has arrived yet and the device reports no connection, the
        // request ends early with network error code 1.
        HandlerFactory.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Util.isNetworkConnected returns true when the network-state permission is
                // missing, so without that permission this check never ends the request.
                if (future.isDone() || Util.isNetworkConnected(context)) {
                    return;
                }
                // If the library replied between the isDone check and here, tryComplete fails and
                // its result stands.
                if (!adapter.tryComplete()) {
                    return;
                }
                adapter.cancel();
                StartupClientIdentifierDataImpl data = new StartupClientIdentifierDataImpl(
                        1,
                        "Network error"
                );
                future.onResult(data);
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        }, 50);
        // Returns at once. get() on this future throws IllegalThreadStateException on the main
        // thread unless it is already done.
        return future;
    }

    /**
     * Reads stored values without a request. It returns null unless both the device id and the
     * uuid are present, and the hash is always null.
     */
    public StartupClientIdentifierData getLocalIdentifiers(Context context) {
        String deviceId = YandexMetricaInternal.getDeviceId(context);
        String uuid = YandexMetricaInternal.getUuid(context);
        if ((deviceId == null) || (uuid == null)) {
            return null;
        }
        return new StartupClientIdentifierDataImpl(deviceId, uuid, null);
    }
}
