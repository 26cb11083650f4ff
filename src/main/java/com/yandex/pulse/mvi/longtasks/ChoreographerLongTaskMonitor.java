/*
 * Detects main-thread stalls by re-posting a frame callback on every frame and measuring the
 * uptime gap between consecutive callbacks. A gap at or above the threshold becomes a LongTask
 * starting at the previous callback time. Tasks found while no observer is set are buffered and
 * handed over in one batch by setObserver(). start() and stop() switch the callback loop on and
 * off.
 */
package com.yandex.pulse.mvi.longtasks;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoreographerLongTaskMonitor implements LongTasksMonitor {

    private final long threshold;
    private final Choreographer.FrameCallback frameCallback;
    private long lastFrameTime;
    private LongTasksObserver observer;
    /**
     * Buffered tasks. After a hand-off the list is replaced rather than cleared, because the
     * observer received this list object itself.
     */
    private List<LongTask> pendingTasks = new ArrayList<>();
    private boolean running;

    public ChoreographerLongTaskMonitor(long longTaskThreshold) {
        // A single callback instance is reused so removeFrameCallback can find and cancel it.
        frameCallback = this::onFrame;
        threshold = longTaskThreshold;
    }

    private void cancelFrameCallback() {
        LazyChoreographer.choreographer.removeFrameCallback(frameCallback);
    }

    private void onFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }

        // Uses uptime when the callback runs, not the frame time. For example, threshold 100,
        // previous time 1000 and now 1150 give a task starting at 1000 lasting 150.
        long currentFrameTime = SystemClock.uptimeMillis();
        long frameDuration = currentFrameTime - lastFrameTime;
        if (frameDuration >= threshold) {
            dispatchTask(new LongTask(lastFrameTime, frameDuration));
        }
        lastFrameTime = currentFrameTime;

        // Frame callbacks fire once, so re-posting keeps sampling every frame until stop().
        postFrameCallback();
    }

    private void dispatchTask(LongTask task) {
        if (observer == null) {
            pendingTasks.add(task);
            return;
        }

        List<LongTask> tasks = Collections.singletonList(task);
        observer.onLongTasks(tasks);
    }

    private void postFrameCallback() {
        LazyChoreographer.choreographer.postFrameCallback(frameCallback);
    }

    @Override
    public void setObserver(LongTasksObserver observer) {
        if (observer != null && pendingTasks.size() > 0) {
            observer.onLongTasks(pendingTasks);
            pendingTasks = new ArrayList<>();
        }

        this.observer = observer;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Resets the baseline so the first gap does not include idle time before start().
        lastFrameTime = SystemClock.uptimeMillis();
        // Discards tasks buffered during an earlier run.
        pendingTasks = new ArrayList<>();
        postFrameCallback();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        cancelFrameCallback();
    }

    /**
     * Resolves the Choreographer of whichever thread first uses this holder.
     */
    private static abstract class LazyChoreographer {
        static final Choreographer choreographer = Choreographer.getInstance();
    }
}
