/*
 * Picks how widgets learn of time changes, based on the platform version. On API 17 and later,
 * register and unregister do nothing. Earlier versions register a broadcast receiver for clock
 * ticks, time changes and time zone changes. That receiver turns each such broadcast into the
 * update-time action started through WidgetActionStarterHelper. Repeated register or unregister
 * calls on one watcher have no extra effect, since a locked flag tracks whether the receiver is
 * registered.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

/**
 * Watches for time changes.
 */
abstract class TimeWatcher {
    /**
     * Because the constructor is private, only the nested classes can extend this class, and
     * create() is the way callers get an instance.
     */
    private TimeWatcher() { }

    @NonNull
    public static TimeWatcher create() {
        if (Build.VERSION.SDK_INT >= 17) {
            return new TimeWatcherApi17();
        } else {
            return new TimeWatcherApi15();
        }
    }

    abstract void register(@NonNull final Context appContext);

    abstract void unregister(@NonNull final Context appContext);

    private static class TimeWatcherApi17 extends TimeWatcher {
        @Override
        void register(@NonNull Context appContext) {
            // do nothing
        }

        @Override
        void unregister(@NonNull Context appContext) {
            // do nothing
        }
    }

    private static abstract class TimeWatcherWithBroadcastReceiver extends TimeWatcher {
        @NonNull
        private final Object lock = new Object();
        private volatile boolean registered = false;

        @Override
        void register(@NonNull final Context appContext) {
            // Double-checked locking. The volatile flag lets repeated calls skip the lock. The
            // second check inside the lock stops two threads from both registering the same
            // receiver.
            if (!registered) {
                synchronized (lock) {
                    if (!registered) {
                        // The receiver is registered on the application context. unregister also
                        // calls getApplicationContext, so both calls use the same context.
                        appContext.getApplicationContext().registerReceiver(getReceiver(), getIntentFilter());
                        registered = true;
                    }
                }
            }
        }

        @NonNull
        abstract IntentFilter getIntentFilter();

        @Override
        void unregister(@NonNull final Context appContext) {
            // Unregistering only while the flag is set avoids the IllegalArgumentException Android
            // throws for a receiver it does not know.
            if (registered) {
                synchronized (lock) {
                    if (registered) {
                        appContext.getApplicationContext().unregisterReceiver(getReceiver());
                        registered = false;
                    }
                }
            }
        }

        @NonNull
        abstract BroadcastReceiver getReceiver();
    }

    private static class TimeWatcherApi15 extends TimeWatcherWithBroadcastReceiver {
        /**
         * A shared filter built once when the class loads. It lists the same three actions that
         * TimeReceiver checks.
         */
        private static final IntentFilter FILTER;
        static {
            FILTER = new IntentFilter();
            FILTER.addAction(Intent.ACTION_TIME_TICK);
            FILTER.addAction(Intent.ACTION_TIME_CHANGED);
            FILTER.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        }

        @NonNull
        private final TimeReceiver receiver = new TimeReceiver();

        @NonNull
        @Override
        IntentFilter getIntentFilter() {
            return FILTER;
        }

        @NonNull
        @Override
        BroadcastReceiver getReceiver() {
            return receiver;
        }
    }

    private static class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@NonNull final Context context, final Intent intent) {
            SearchLibInternalCommon.logIntent("TimeWatcher.TimeReceiver", "onReceive", intent);
            // The intent is logged before this check, even when it is null; a null intent is then
            // dropped.
            if (intent == null) {
                return;
            }
            final String event = intent.getAction();
            Log.debug("[SL:TimeWatcher.TimeReceiver]", "onReceive: " + event);
            // Only the three time actions start the update; any other action is logged and
            // ignored.
            if (Intent.ACTION_TIME_TICK.equals(event) ||
                    Intent.ACTION_TIME_CHANGED.equals(event) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(event)) {
                WidgetActionStarterHelper.startAction(context, "ru.yandex.searchlib.widget.UPDATE_TIME");
            }
        }
    }
}
