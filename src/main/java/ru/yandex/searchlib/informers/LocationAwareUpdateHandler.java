/*
 * Refreshes informers after first trying to get a fresh location, waiting at most seven seconds
 * for it. Each handleUpdate call starts its own HandlerThread, and its InformerUpdateHandler gets
 * two messages: message 0 right away asks LocationUpdater for a single fix, and message 1 after
 * the timeout forces the update. Whichever path runs first calls updateInformers, which does the
 * update synchronously, quits the thread's looper and then reports the result to the listener on
 * that worker thread.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.util.LocationUpdater;
import ru.yandex.searchlib.util.Log;

class LocationAwareUpdateHandler implements UpdateHandler {
    private static final String TAG = "[SL:LocationAwareUpdateHandler]";

    /**
     * Upper bound on waiting for a location fix: 7 seconds, or 7000 ms, used as the delay of the
     * fallback message.
     */
    private static final long LOCATION_TIMEOUT = TimeUnit.SECONDS.toMillis(7);

    @NonNull
    private final Context appContext;
    @NonNull
    final LocationUpdater locationUpdater;
    @NonNull
    private final StandaloneInformersUpdater informersUpdater;

    LocationAwareUpdateHandler(@NonNull final Context context,
                               @NonNull final LocationUpdater locationUpdater,
                               @NonNull final StandaloneInformersUpdater informersUpdater) {
        this.appContext = context.getApplicationContext();
        this.locationUpdater = locationUpdater;
        this.informersUpdater = informersUpdater;
    }

    @Override
    public void handleUpdate(final boolean nightUpdate,
                             @Nullable final InformersUpdateListener listener) {
        // Each call gets a fresh thread, so concurrent updates do not share a queue; the thread
        // ends when updateInformers quits its looper.
        final HandlerThread handlerThread = new HandlerThread("LocationAwareUpdateHandler");
        handlerThread.start();
        final Handler handler = new InformerUpdateHandler(handlerThread.getLooper(), nightUpdate,
                listener);
        handler.sendMessage(handler.obtainMessage(0));
        // Fallback: if no location arrives within LOCATION_TIMEOUT, message 1 updates the
        // informers anyway.
        handler.sendMessageDelayed(handler.obtainMessage(1), LOCATION_TIMEOUT);
    }

    @WorkerThread
    final void updateInformers(@Nullable final Looper looper,
                               final boolean nightUpdate,
                               @Nullable final InformersUpdateListener listener) {
        Log.d(TAG, "Update informers");
        final int result = informersUpdater.requestUpdate(appContext, nightUpdate);
        if (looper != null) {
            Log.d(TAG, "Stop looper");
            // quitSafely exists only from API 18 (JELLY_BEAN_MR2); it lets messages that are
            // already due finish, while quit drops all pending messages at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                looper.quitSafely();
            } else {
                looper.quit();
            }
        }
        // The listener is called after the looper has been asked to quit, on the worker thread
        // rather than the caller's thread.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    class InformerUpdateHandler extends Handler {
        private static final String TAG = "[SL:InformerUpdateHandler]";

        final boolean nightUpdate;

        @Nullable
        final InformersUpdateListener listener;

        InformerUpdateHandler(@NonNull final Looper looper,
                              final boolean nightUpdate,
                              @Nullable final InformersUpdateListener listener) {
            super(looper);
            this.nightUpdate = nightUpdate;
            this.listener = listener;
        }

        final void runUpdate() {
            // A null token clears every pending message and callback, including the delayed
            // timeout message, so the informers are not updated a second time.
            removeCallbacksAndMessages(null);
            updateInformers(getLooper(), nightUpdate, listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.d(TAG, "Handle message update location");
                    final boolean queued = locationUpdater.requestSingleUpdate(
                            new LocationUpdater.EmptyLocationListener() {
                                @Override
                                public void onLocationChanged(final Location location) {
                                    super.onLocationChanged(location);
                                    Log.d(TAG, "Location updated");
                                    runUpdate();
                                }
                            },
                            null);
                    // If the location request could not be queued, no callback will come, so the
                    // update runs now instead of waiting for the timeout.
                    if (!queued) {
                        runUpdate();
                    }
                    break;
                case 1:
                    Log.d(TAG, "Handle message update informers");
                    updateInformers(getLooper(), nightUpdate, listener);
                    break;
            }
        }
    }
}
