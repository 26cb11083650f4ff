/*
 * Forwards only the first frame-drawn timestamp to the callback, ignoring later ones until
 * reset(). A null timestamp is forwarded but does not block later reports.
 */
package com.yandex.pulse.mvi.tracker;

import com.yandex.pulse.mvi.PerformanceTimestamp;

public class FirstFrameDrawnTracker {

    public interface ResultCallback {
        void onFirstFrameDrawn(PerformanceTimestamp timestamp);
    }

    private final ResultCallback callback;
    private PerformanceTimestamp drawnTimestamp;

    public FirstFrameDrawnTracker(ResultCallback callback) {
        this.callback = callback;
    }

    public void onFrameDrawn(PerformanceTimestamp timestamp) {
        if (drawnTimestamp != null) {
            return;
        }

        drawnTimestamp = timestamp;
        callback.onFirstFrameDrawn(timestamp);
    }

    public void reset() {
        drawnTimestamp = null;
    }
}
