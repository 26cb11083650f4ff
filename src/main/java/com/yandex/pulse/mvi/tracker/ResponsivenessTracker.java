/*
 * Measures input-to-frame latency during an observation window that starts with start(). Each
 * touch pointer keeps its latest unmeasured event time. One shared frame callback, posted at most
 * once at a time after frameDelayMillis, turns those times into a per-pointer maximum latency. A
 * key release or final finger lift posts its own frame callback, which records into the metrics
 * the larger of its event-to-frame latency and the pointer's maximum. The window timeout reports
 * with an empty tag and, unless continuous, ends tracking. stop() reports "Overall" if still
 * active and always resets the metrics.
 */
package com.yandex.pulse.mvi.tracker;

import android.os.Message;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;

import com.yandex.pulse.mvi.PerformanceTimestamp;
import com.yandex.pulse.mvi.ScreenTouch;
import com.yandex.pulse.mvi.utils.WeakHandler;

@MainThread
public class ResponsivenessTracker {

    public interface ResultCallback {
        void onResult(long latency, int count, String tag);
    }

    /**
     * Resolves the Choreographer of whichever thread first uses this holder.
     */
    private static abstract class LazyChoreographer {
        static final Choreographer choreographer = Choreographer.getInstance();
    }

    private final ResultCallback callback;
    private final boolean continuous;
    private final long frameDelayMillis;
    private final long observationWindow;

    /**
     * pendingTimestamp is an event time still waiting for a frame. maxLatency is the largest
     * latency measured for the pointer, and stays null until its first frame.
     */
    private static class PointerInfo {
        public PerformanceTimestamp pendingTimestamp;
        public Long maxLatency;

        public PointerInfo(PerformanceTimestamp pendingTimestamp) {
            this.pendingTimestamp = pendingTimestamp;
        }
    }

    /**
     * Removes only the shared callback; per-event callbacks posted for key and lift events stay
     * queued but record nothing once inactive.
     */
    private void cancelFrameCallback() {
        LazyChoreographer.choreographer.removeFrameCallback(frameCallback);
        frameScheduled = false;
    }

    private void cancelObservationTimeout() {
        handler.removeMessages(0);
    }

    private void recordKeyLatency(PerformanceTimestamp eventTimestamp, long frameTimeNanos) {
        PerformanceTimestamp timestamp = PerformanceTimestamp.now();
        recordLatency(null, eventTimestamp, timestamp);
    }

    private void recordTouchLatency(PointerInfo pointer, PerformanceTimestamp eventTimestamp, long frameTimeNanos) {
        PerformanceTimestamp timestamp = PerformanceTimestamp.now();

        recordLatency(pointer.maxLatency, eventTimestamp, timestamp);
    }

    @Keep
    private final WeakHandler.Callback mObservationCallback = this::onObservationTimeout;

    /**
     * In continuous mode tracking goes on, but no new timeout is posted and the metrics are not
     * reset, so only stop() reports again.
     */
    private void onObservationTimeout(Message msg) {
        if (!continuous) {
            active = false;

            clearPointers();
            cancelFrameCallback();
        }

        Long latency = metrics.getLatencyPercentile();
        if (latency != null) {
            callback.onResult(latency, metrics.getEventCount(), "");
        }
    }

    private final Choreographer.FrameCallback frameCallback = this::onFrame;
    private final SparseArray<PointerInfo> pointers = new SparseArray<>();
    private final WeakHandler handler = new WeakHandler(mObservationCallback);
    private final NormalizedResponsivenessMetrics metrics = new NormalizedResponsivenessMetrics();
    private boolean active;
    private boolean frameScheduled;

    private void onFrame(long ignotedFrameTimeNanos) {
        // Cleared first so the next touch can schedule a frame even when this callback returns
        // early.
        frameScheduled = false;

        if (!active) {
            return;
        }

        PerformanceTimestamp frameTimestamp = PerformanceTimestamp.now();

        for (int idx = 0, count = pointers.size(); idx < count; ++idx) {
            PointerInfo pointer = pointers.valueAt(idx);
            if (pointer.pendingTimestamp != null) {
                long latency = frameTimestamp.millisSince(pointer.pendingTimestamp);
                // For example, a move at 1000 measured at 1024 gives 24; an earlier maximum of 30
                // stays 30.
                pointer.maxLatency = Math.max(latency, pointer.maxLatency != null ? pointer.maxLatency : 0);
                pointer.pendingTimestamp = null;
            }
        }
    }

    private void scheduleFrame() {
        if (frameScheduled) {
            return;
        }

        frameScheduled = true;
        LazyChoreographer.choreographer.postFrameCallbackDelayed(frameCallback, frameDelayMillis);
    }

    private void recordLatency(Long latency, PerformanceTimestamp eventTimestamp, PerformanceTimestamp frameTimestamp) {
        if (!active) {
            return;
        }

        // For example, a lift at 2000 measured at 2016 gives 16, but a pointer maximum of 30 makes
        // 30 the recorded value. Key events pass null and use only their own latency.
        long finalLatency = Math.max(frameTimestamp.millisSince(eventTimestamp), latency != null ? latency : 0);
        metrics.addLatency(finalLatency);
    }

    private void clearPointers() {
        pointers.clear();
    }

    private void scheduleObservationTimeout() {
        // Cancelling first keeps a single timeout message pending.
        cancelObservationTimeout();
        handler.sendEmptyMessageDelayed(0, observationWindow);
    }

    private void onPointerDown(ScreenTouch touch) {
        final PerformanceTimestamp eventTimestamp = PerformanceTimestamp.of(touch.getEventTime());

        // ACTION_DOWN has only pointer 0, while ACTION_POINTER_DOWN names the new pointer by
        // action index; the down time is measured by the next frame.
        int index = touch.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN ? touch.getActionIndex() : 0;
        int id = touch.getPointerId(index);

        pointers.put(id, new PointerInfo(eventTimestamp));
    }

    private void onPointerMove(ScreenTouch touch) {
        final PerformanceTimestamp eventTimestamp = PerformanceTimestamp.of(touch.getEventTime());

        int count = touch.getPointerCount();
        for (int idx = 0; idx < count; ++idx) {
            int id = touch.getPointerId(idx);
            PointerInfo pointer = pointers.get(id);
            // A pointer whose down event was missed starts tracking from this move.
            if (pointer == null) {
                pointers.put(id, new PointerInfo(eventTimestamp));
            } else {
                pointer.pendingTimestamp = eventTimestamp;
            }
        }
    }

    private void onPointerUp(ScreenTouch touch) {
        int index = touch.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? touch.getActionIndex() : 0;
        int id = touch.getPointerId(index);

        // Only the last finger's lift records a latency; a secondary pointer's lift just discards
        // its data.
        if (touch.getActionMasked() == MotionEvent.ACTION_UP) {
            PointerInfo pointer = pointers.get(id);
            if (pointer != null) {
                PerformanceTimestamp timestamp = PerformanceTimestamp.of(touch.getEventTime());
                LazyChoreographer.choreographer.postFrameCallbackDelayed(
                    frameTimeNanos -> recordTouchLatency(pointer, timestamp, frameTimeNanos),
                    frameDelayMillis);
            }
        }

        // Removed right away, so the shared frame callback no longer updates this pointer and the
        // posted callback reads its maximum as it stands.
        pointers.remove(id);
    }

    public ResponsivenessTracker(ResultCallback callback, long observationWindow, boolean continuous, long frameDelayMillis) {
        this.callback = callback;
        // The window is at least 1000 ms, and a negative frame delay is treated as zero.
        this.observationWindow = Math.max(observationWindow, 1000);
        this.continuous = continuous;
        this.frameDelayMillis = Math.max(frameDelayMillis, 0);
    }

    public void onKeyEvent(KeyEvent event) {
        if (!active) {
            return;
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            PerformanceTimestamp timestamp = PerformanceTimestamp.of(event.getEventTime());
            LazyChoreographer.choreographer.postFrameCallbackDelayed(
                frameTimeNanos -> recordKeyLatency(timestamp, frameTimeNanos),
                frameDelayMillis);
        }
    }

    public void onTouchEvent(ScreenTouch event) {
        if (!active) {
            return;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops stale pointers before tracking the first one.
                clearPointers();
                onPointerDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onPointerMove(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                onPointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                clearPointers();
                break;

            default:
                break;
        }


        // Frames are sampled only while a pointer is tracked.
        if (pointers.size() > 0) {
            scheduleFrame();
        }
    }

    public void start() {
        // Clears per-gesture state and any earlier metrics before opening a new window.
        clearPointers();
        cancelFrameCallback();

        metrics.reset();

        active = true;
        scheduleObservationTimeout();
    }

    public void stop() {
        if (active) {
            active = false;

            clearPointers();
            cancelFrameCallback();

            cancelObservationTimeout();

            Long latency = metrics.getLatencyPercentile();
            if (latency != null) {
                callback.onResult(latency, metrics.getEventCount(), "Overall");
            }
        }

        // Runs even when inactive, so after a non-continuous timeout the collected data is
        // discarded without another report.
        metrics.reset();
    }
}
