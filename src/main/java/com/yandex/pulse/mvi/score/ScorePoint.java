/*
 * Immutable pair of timestamp and score; equality requires both fields to match.
 */
package com.yandex.pulse.mvi.score;

public class ScorePoint {
    public final long timestamp;
    public final double score;

    public ScorePoint(long timestamp, double score) {
        this.timestamp = timestamp;
        this.score = score;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || obj.getClass() != getClass()) {
            return false;
        } else {
            ScorePoint other = (ScorePoint) obj;
            // The doubles are compared with ==, so 0.0 equals -0.0 and a NaN score never matches.
            return timestamp == other.timestamp && score == other.score;
        }
    }
}
