/*
 * Supplies score points from a primary source and replaces them with a fallback's points when they
 * fail the monotonic check. Whichever list is chosen on the first get is cached.
 */
package com.yandex.pulse.mvi;

import com.yandex.pulse.mvi.score.ScorePoint;
import com.yandex.pulse.mvi.utils.Supplier;

import java.util.List;

class ScoreIntervalsSupplierWithFallback implements Supplier<List<ScorePoint>> {

    private final Supplier primarySupplier;
    private final Supplier fallbackSupplier;
    private final Object lock = new Object();
    private volatile List cachedPoints;

    ScoreIntervalsSupplierWithFallback(Supplier primarySupplier, Supplier fallbackSupplier) {
        this.primarySupplier = primarySupplier;
        this.fallbackSupplier = fallbackSupplier;
    }

    /**
     * Valid means non-empty, timestamps strictly rising and scores never rising: (100, 1.0), (200,
     * 0.5) passes, while equal timestamps, or (200, 0.8) after (100, 0.5), fail.
     */
    private static boolean isMonotonic(List scorePoints) {
        if (scorePoints.isEmpty()) return false;
        for (int i = 1; i < scorePoints.size(); ++i) {
            final ScorePoint prev = (ScorePoint) scorePoints.get(i-1);
            final ScorePoint next = (ScorePoint) scorePoints.get(i);
            if (prev.timestamp >= next.timestamp || prev.score < next.score) return false;
        }
        return true;
    }

    @Override
    public List get() {
        // Double-checked locking so the monotonicity check runs only once.
        List c = cachedPoints;
        if (c == null) {
            synchronized (lock) {
                c = cachedPoints;
                if (c == null) {
                    c = (List) primarySupplier.get();
                    // The fallback's list is cached without being checked.
                    if (!isMonotonic(c)) c = (List) fallbackSupplier.get();
                    cachedPoints = c;
                }
            }
        }
        return c;
    }
}
