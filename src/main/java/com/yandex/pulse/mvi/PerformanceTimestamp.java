/*
 * Wraps a millisecond time; now() reads SystemClock.uptimeMillis, and two timestamps compare and
 * hash by that value.
 */
package com.yandex.pulse.mvi;

import android.os.SystemClock;

public class PerformanceTimestamp {
    public final long timeMillis;
    private PerformanceTimestamp(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public static PerformanceTimestamp now() {
        return of(SystemClock.uptimeMillis());
    }

    public static PerformanceTimestamp of(long timeMillis) {
        return new PerformanceTimestamp(timeMillis);
    }

    /**
     * Positive when this timestamp is later: 1450 since 1000 gives 450; swapping the arguments
     * gives -450.
     */
    public long millisSince(PerformanceTimestamp other) {
        return this.timeMillis - other.timeMillis;
    }

    /**
     * Equality needs the exact same class and the same millisecond value.
     */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        else if (other == null || other.getClass() != getClass()) return false;
        return this.timeMillis == ((PerformanceTimestamp) other).timeMillis;
    }

    @Override public int hashCode() {
        return ((Long)timeMillis).hashCode();
    }

    @Override public String toString() {
        return timeMillis + " millis";
    }
}
