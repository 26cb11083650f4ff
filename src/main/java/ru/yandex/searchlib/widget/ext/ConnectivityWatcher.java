/*
 * Tells a listener when the device's active network reports as connected. It uses a
 * CONNECTIVITY_ACTION receiver that is registered only while the screen is on and is unregistered
 * when the screen goes off. The network check runs on the IO executor under goAsync, and the
 * pending result is finished in every case. A volatile flag with double-checked locking on a
 * private lock keeps registration and unregistration from running twice. stopListening clears the
 * listener before unregistering, so any later check finds no one to notify.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;

/**
 * Class which tracks network types changes and notifies listener about it
 */
class ConnectivityWatcher implements ScreenWatcher.ScreenStateChangeListener {
    private static final IntentFilter connectivityFilter = new IntentFilter();

    static {
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * This is an inner class so the background task can read the outer listener field at the
     * moment it runs.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * The only constructor call passes false, so the sticky connectivity broadcast delivered
         * on registration is processed. That means a screen-on registration can notify the
         * listener at once.
         */
        private final boolean ignoreSticky;

        ConnectivityReceiver(boolean ignoreSticky) {
            this.ignoreSticky = ignoreSticky;
        }

        @Override
        public void onReceive(@NonNull final Context context, final Intent intent) {
            SearchLibInternalCommon
                    .logIntent("ConnectivityReceiver", "onReceive", intent);
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            Log.debug("[SL:WConnectivityReceiver]", "onReceive: " + action);

            // Ignore initial sticky broadcast if requested
            if (ignoreSticky && isInitialStickyBroadcast()) {
                Log.debug("[SL:WConnectivityReceiver]", "onReceive: " + action + "; initial sticky broadcast -> "
                        + "further processing is interrupted");
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // goAsync keeps the broadcast alive while the IO thread works. finish() sits in
                // finally so it also runs after a SecurityException.
                final PendingResult pendingResult = goAsync();
                SearchLibInternalCommon.getIoExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only state 1, the branch logged as connected, reaches the listener;
                            // every other state is just logged.
                            if (NetworkUtil.getNetworkState(context) == 1) {
                                Log.debug("[SL:WConnectivityReceiver]", "Active network is connected"
                                        + " -> update informers in all widgets");
                                // The field is read once into a local, so a stopListening that
                                // nulls it concurrently cannot cause a null call between the check
                                // and the use.
                                final ConnectivityListener currentListener = ConnectivityWatcher.this.listener;
                                if (currentListener != null) {
                                    currentListener.onConnectivityChanged();
                                }
                            } else {
                                Log.debug("[SL:WConnectivityReceiver]", "There is not network connection");
                            }
                        } catch (SecurityException e) {
                            Log.error("[SL:WConnectivityReceiver]", "", e);
                        } finally {
                            pendingResult.finish();
                        }
                    }
                });
            }
        }
    }

    interface ConnectivityListener {
        void onConnectivityChanged();
    }

    /**
     * Creates connectivity watcher
     */
    @NonNull
    static ConnectivityWatcher create(@NonNull final ConnectivityListener listener) {
        return new ConnectivityWatcher(listener);
    }


    @NonNull
    private final Object lock = new Object();

    /**
     * Volatile so the unlocked first check sees writes made under the lock by other threads.
     */
    private volatile boolean registered = false;
    @Nullable
    ConnectivityListener listener;
    @Nullable
    private final BroadcastReceiver receiver;

    private ConnectivityWatcher(@NonNull final ConnectivityListener listener) {
        this.listener = listener;
        receiver = new ConnectivityReceiver(false);
    }

    /**
     * Checked again under the lock so two concurrent calls cannot both unregister the same
     * receiver.
     */
    private void unregister(@NonNull final Context context) {
        //noinspection ConstantConditions
        if (registered) {
            synchronized (lock) {
                if (registered) {
                    context.getApplicationContext().unregisterReceiver(receiver);
                    Log.debug("[SL:ConnectivityWatcher]", "Connectivity receiver unregistered");
                    registered = false;
                }
            }
        }
    }

    /**
     * Disables callbacks for this instance and forces unregister receiver
     */
    static void stopListening(@NonNull final Context context,
                              @Nullable final ConnectivityWatcher connectivityWatcher) {
        // A null watcher is ignored. Clearing the listener first means an IO task already running
        // skips its callback.
        if (connectivityWatcher != null) {
            connectivityWatcher.listener = null;
            Log.debug("[SL:ConnectivityWatcher]", "Trying to register connectivity receiver, because stop called");
            connectivityWatcher.unregister(context);
        }
    }

    @Override
    public final void onScreenStateChanged(@NonNull final Context context,
                                               final boolean screenOn) {
        if (screenOn) {
            Log.debug("[SL:ConnectivityWatcher]", "Trying to register connectivity receiver, because screen is on");
            //noinspection ConstantConditions
            if (!registered) {
                // The same double-check as unregister keeps repeated screen-on events from
                // registering the receiver twice.
                synchronized (lock) {
                    if (!registered) {
                        context.getApplicationContext()
                                .registerReceiver(receiver, connectivityFilter);
                        Log.debug("[SL:ConnectivityWatcher]", "Connectivity receiver registered");
                        registered = true;
                    }
                }
            }
        } else {
            Log.debug("[SL:ConnectivityWatcher]", "Trying to unregister connectivity receiver, because screen is off");
            unregister(context);
        }
    }
}
