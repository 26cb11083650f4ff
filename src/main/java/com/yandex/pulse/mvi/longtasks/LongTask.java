/*
 * Immutable record of one long task: a start time and duration as given by the monitors, in uptime
 * milliseconds, with the end time as their sum.
 */
package com.yandex.pulse.mvi.longtasks;

import java.util.Locale;

public class LongTask {
    public final long startTime;
    public final long duration;

    public LongTask(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getEndTime() {
        return startTime + duration;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "LongTask {start=[%d] duration[%d]}", startTime, duration);
    }
}
