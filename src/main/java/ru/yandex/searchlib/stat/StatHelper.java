package ru.yandex.searchlib.stat;

import java.util.concurrent.TimeUnit;

public final class StatHelper {

    private StatHelper() {
    }

    /**
     * Whole days from {@code startTime} to {@code now}, counting the first day as day 1; 0 when
     * the start time is unknown (0 or later than now).
     */
    public static long calculateDayUse(final long startTime, final long now) {
        if (startTime <= 0 || startTime > now) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(now - startTime) + 1;
    }
}
