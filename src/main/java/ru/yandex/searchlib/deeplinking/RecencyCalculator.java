/*
 * Computes how old a Location fix is, using the elapsed-realtime clock, and gives a lazily created
 * process-wide instance.
 */
package ru.yandex.searchlib.deeplinking;

import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public final class RecencyCalculator {

    @Nullable
    private static volatile RecencyCalculator instance;

    @NonNull
    private static final Object lock = new Object();

    @NonNull
    public static RecencyCalculator getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // make sure only one instance is created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecencyCalculator();
                }
            }
        }
        return instance;
    }

    private RecencyCalculator() {
        // do nothing
    }

    /**
     * Both values are in milliseconds since boot. For example, now = 10,000 ms and a fix at
     * 7,000,000,000 ns (7,000 ms) give an age of 3,000 ms.
     */
    public static long getLocationAgeMillis(@NonNull final Location location) {
        return SystemClock.elapsedRealtime() - TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
    }

}
