/*
 * Turns the system screen-on and screen-off broadcasts into callbacks on registered listeners.
 * register attaches the inner receiver to a context with a filter for the two actions, and
 * unregister detaches it. The receiver maps each action to notifyScreenState with true or false,
 * and notifyScreenState calls each listener with the application context. Listeners sit in a
 * synchronized list and are added through addListener.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

class ScreenWatcher {

    /**
     * Shared by all instances and filled once in the static block with the screen-on and
     * screen-off actions.
     */
    static final IntentFilter screenFilter = new IntentFilter();

    static {
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    final List<ScreenStateChangeListener> listeners = Collections.synchronizedList(
            new LinkedList<ScreenStateChangeListener>());
    @NonNull
    final Object lock = new Object();

    volatile boolean screenOn = false;

    @NonNull
    final BroadcastReceiver screenReceiver = new ScreenOnOffReceiver();

    public ScreenWatcher() {
    }

    /**
     * Copies the list while holding its monitor, then calls the listeners outside it, so a
     * listener added during dispatch does not break the iteration. An exception from one listener
     * is logged, and the remaining listeners are still called.
     */
    final void notifyScreenState(@NonNull final Context context, final boolean state) {
        final List<ScreenStateChangeListener> snapshot;
        synchronized (listeners) {
            snapshot = new LinkedList<ScreenStateChangeListener>(listeners);
        }
        for (final ScreenStateChangeListener listener : snapshot) {
            try {
                listener.onScreenStateChanged(context.getApplicationContext(), state);
            } catch (final Exception e) {
                Log.error("[SL:ScreenWatcher]", "", e);
            }
        }
    }

    final void register(@NonNull final Context context) {
        // The lock serializes register and unregister against each other.
        synchronized (lock) {
            context.registerReceiver(screenReceiver, screenFilter);
        }
    }

    final void unregister(@NonNull final Context context) {
        synchronized (lock) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is logged, so calling unregister without an earlier register
            // does not crash.
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (final IllegalArgumentException e) {
                Log.error("[SL:ScreenWatcher]", "", e);
            }
        }
    }

    public final void addListener(@NonNull final ScreenStateChangeListener listener) {
        listeners.add(listener);
    }

    interface ScreenStateChangeListener {

        void onScreenStateChanged(@NonNull Context context, boolean screenOn);
    }

    class ScreenOnOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(@NonNull final Context context, final Intent intent) {
            SearchLibInternalCommon.logIntent("ScreenOnOffReceiver", "onReceive", intent);
            // Intents with no action are ignored. Actions other than the two in the filter fall
            // through the switch and have no effect.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    notifyScreenState(context, true);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    notifyScreenState(context, false);
                    break;
            }
        }
    }
}
