/*
 * Converts between Unix seconds and milliseconds; integer division truncates the current time to
 * whole seconds.
 */
package com.yandex.suggest.helpers;

public class TimeHelper {
    public static long currentUnixTime() {
        /** @see java.util.Date#getTime() */
        return System.currentTimeMillis() / 1000L;
    }

    public static long secondsToMillis(long sec) {
        return sec * 1000L;
    }
}
