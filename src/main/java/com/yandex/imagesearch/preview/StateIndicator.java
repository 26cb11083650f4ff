/*
 * Three volatile flags shared within one preview scope: busy, stopped and locked. Each flag is set
 * or cleared by its own method.
 */
package com.yandex.imagesearch.preview;

import javax.inject.Inject;

@ImageSearchPreviewScope
public class StateIndicator {
    private volatile boolean busy;
    private volatile boolean stopped;
    /**
     * Held by CameraApiController from a capture or flash change until it completes.
     */
    private volatile boolean locked;

    @Inject
    StateIndicator() {
    }

    /**
     * True when busy is clear, and also whenever stopped is set, so stopped overrides busy.
     */
    boolean isAvailable() {
        return !busy || stopped;
    }

    boolean isStopped() {
        return stopped;
    }

    void markIdle() {
        busy = false;
    }

    void markBusy() {
        busy = true;
    }

    /**
     * No method in this class clears stopped once it is set.
     */
    void markStopped() {
        stopped = true;
    }

    boolean isLocked() {
        return locked;
    }

    void lock() {
        locked = true;
    }

    void unlock() {
        locked = false;
    }
}
