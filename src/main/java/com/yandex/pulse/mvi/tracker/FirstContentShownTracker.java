/*
 * Reports only the first content-shown timestamp to the callback; later calls are ignored until
 * reset(). A null timestamp is reported but does not block later reports.
 */
package com.yandex.pulse.mvi.tracker;

import com.yandex.pulse.mvi.PerformanceTimestamp;

public class FirstContentShownTracker {

    public interface ResultCallback {
        void onFirstContentShown(PerformanceTimestamp timestamp);
    }

    private final ResultCallback callback;
    private PerformanceTimestamp shownTimestamp;

    public FirstContentShownTracker(ResultCallback callback) {
        this.callback = callback;
    }

    public void onContentShown(PerformanceTimestamp timestamp) {
        if (shownTimestamp != null) {
            return;
        }

        shownTimestamp = timestamp;
        callback.onFirstContentShown(timestamp);
    }

    public void reset() {
        shownTimestamp = null;
    }
}
