/*
 * Counts every latency, keeps the ten slowest above 1 ms in descending order, and estimates a high
 * percentile by taking entry eventCount / 50 of that list, capped at its last entry. If events
 * were counted but none exceeded 1 ms, the estimate is 1; with no events it is null.
 */
package com.yandex.pulse.mvi.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NormalizedResponsivenessMetrics {

    private List<Long> slowestLatencies = new ArrayList<>();
    private int eventCount;

    private static int compareDescending(Long first, Long second) {
        return Long.compare(second, first);
    }

    public void addLatency(long latency) {
        eventCount++;

        // Latencies of 1 ms or less are counted but never stored.
        if (latency <= 1) {
            return;
        }

        // Keeps the ten slowest latencies sorted in descending order.
        int index = Collections.binarySearch(slowestLatencies, latency, NormalizedResponsivenessMetrics::compareDescending);
        // On an exact match, the new value is inserted beside its equal, which keeps the order.
        if (index < 0) {
            index = -index - 1;
        }
        slowestLatencies.add(index, latency);

        if (slowestLatencies.size() > 10) {
            slowestLatencies.remove(slowestLatencies.size() - 1);
        }
    }

    public void reset() {
        eventCount = 0;
        slowestLatencies.clear();
    }

    public Long getLatencyPercentile() {
        if (slowestLatencies.isEmpty()) {
            return eventCount > 0 ? 1L : null;
        }

        // For example, 120 events give index 2, the third slowest; 600 events give 12, capped to
        // index 9.
        int index = Math.min(eventCount / 50, slowestLatencies.size() - 1);
        return slowestLatencies.get(index);
    }

    public int getEventCount() {
        return eventCount;
    }
}
