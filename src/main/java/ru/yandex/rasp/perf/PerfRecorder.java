/*
 * Times named metrics in microseconds of elapsed realtime and reports each duration to the
 * perftests Reporter. start stores a timestamp and stop removes it and reports the difference. A
 * stop without a start, or a second stop, reports nothing, and a second start overwrites the
 * first.
 */
package ru.yandex.rasp.perf;

import android.os.SystemClock;

import androidx.collection.ArrayMap;

import com.yandex.perftests.client.Reporter;
import com.yandex.perftests.client.Units;

import java.util.Map;

public class PerfRecorder {

    private static PerfRecorder instance;
    private final Map<PerfMetric, Long> startTimes = new ArrayMap<>();

    private long nowMicros() {
        // Elapsed realtime keeps counting during deep sleep; for example, 2,500,000 ns becomes
        // 2,500 µs.
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    public static PerfRecorder getInstance() {
        if (instance == null) {
            synchronized (PerfRecorder.class) {
                if (instance == null) {
                    instance = new PerfRecorder();
                }
            }
        }
        return instance;
    }

    public synchronized void start(PerfMetric metric) {
        startTimes.put(metric, nowMicros());
    }

    public synchronized void stop(PerfMetric metric) {
        Long startTime = startTimes.remove(metric);
        if (startTime != null) {
            final long durationUs = nowMicros() - startTime;
            Reporter.INSTANCE.report(metric.getName(), Units.MICROSECONDS, durationUs);
        }
    }
}
