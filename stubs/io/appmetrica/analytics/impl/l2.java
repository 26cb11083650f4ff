// Stand-in for the AppMetrica SDK internals, which can't be had here.
package io.appmetrica.analytics.impl;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the delay before the metrica service starts, in the app's preferences. Field and method
 * names are the callers'.
 */
public class l2 {
    public final Executor a = Executors.newSingleThreadExecutor();
    public final DelayStore b = new DelayStore();
    public final ContextHolder c = new ContextHolder();
    public final ContextHolder d = new ContextHolder();

    public static class DelayStore {
        private static final String PREFS = "appmetrica_service_delay";

        /** Stores the delay. */
        public void a(Context context, long delay) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("delay", delay).apply();
        }

        /** Removes the delay. */
        public void c(Context context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("delay").apply();
        }

        public long get(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("delay", 0L);
        }
    }

    public static class ContextHolder {
        public final ContextHolder a = this;
        private volatile Context context;

        /** Remembers the application context. */
        public void a(Context context) {
            this.context = context;
        }

        public Context get() {
            return context;
        }
    }
}
