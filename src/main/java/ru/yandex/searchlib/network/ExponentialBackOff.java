/*
 * Produces growing retry delays. Each call doubles the previous delay, adds Gaussian jitter with a
 * 10% standard deviation capped at half the old delay, and clamps the result to the range from min
 * to max.
 */
package ru.yandex.searchlib.network;

import java.util.Random;

public class ExponentialBackOff {

    private final Random random = new Random();
    private long currentInterval = 0;

    private final long minInterval;
    private final long maxInterval;

    public ExponentialBackOff(long minInterval, long maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
    }

    public long nextBackOff() {
        double gaussian = currentInterval * random.nextGaussian() * 0.1;
        double halfCurrentInterval = currentInterval / 2.0;
        double boundedGaussian = Math.min(halfCurrentInterval, Math.max(-halfCurrentInterval, gaussian));
        double nextInterval = currentInterval * 2 + boundedGaussian;
        // For example, with min 1000 and max 60000 the first call gives 0, which is clamped to
        // 1000; the next gives about 2000, within ±500.
        currentInterval = (long) Math.max(minInterval, Math.min(nextInterval, maxInterval));
        return currentInterval;
    }
}
