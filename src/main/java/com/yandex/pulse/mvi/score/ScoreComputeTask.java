/*
 * Computes the score at one timestamp from a list of points sorted by ascending timestamp. It
 * finds the timestamp by binary search and returns an exact match, the nearest end point outside
 * the range, or a linear interpolation between the two neighbours. run() delivers the result to
 * the callback; an empty list yields -1.
 */
package com.yandex.pulse.mvi.score;

import com.yandex.pulse.mvi.utils.Supplier;

import java.util.Collections;
import java.util.List;

public class ScoreComputeTask implements Runnable {

    public interface Callback {
        void onScore(double score);
    }

    private final long timestamp;
    private final Supplier<List<ScorePoint>> pointsSupplier;
    private final Callback callback;

    private double computeScore() {
        List<ScorePoint> points = pointsSupplier.get();
        if (points.isEmpty()) {
            return -1;
        }

        // The probe's score is irrelevant because the comparator looks only at timestamps.
        int index = Collections.binarySearch(points, new ScorePoint(timestamp, 0), ScoreComputeTask::comparePoints);
        if (index >= 0) {
            return points.get(index).score;
        }

        // binarySearch returns -(insertion point) - 1, so next becomes the insertion point. For
        // timestamps 10, 20 and 30 and a query of 25, the search returns -3, giving index 3, next
        // 2 and prev 1.
        index = -index;
        int next = index - 1;
        // An insertion point of 0 lies before the first point, and one equal to the size lies
        // after the last.
        if (next <= 0) {
            return points.get(0).score;
        } else if (next >= points.size()) {
            return points.get(points.size() - 1).score;
        } else {
            // Linear interpolation between the neighbouring points.
            int prev = index - 2;

            ScorePoint prevPoint = points.get(prev);
            ScorePoint nextPoint = points.get(next);

            // The neighbours straddle the query, so the divisor is positive. In the example, (25 -
            // 20) / (30 - 20) gives 0.5.
            double factor = (double) (timestamp - prevPoint.timestamp) / (nextPoint.timestamp - prevPoint.timestamp);
            return prevPoint.score + factor * (nextPoint.score - prevPoint.score);
        }
    }

    private static int comparePoints(ScorePoint p1, ScorePoint p2) {
        return Long.compare(p1.timestamp, p2.timestamp);
    }

    public ScoreComputeTask(long timestamp,
                            Supplier<List<ScorePoint>> pointsSupplier,
                            Callback callback) {
        this.timestamp = timestamp;
        this.pointsSupplier = pointsSupplier;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onScore(computeScore());
    }
}
