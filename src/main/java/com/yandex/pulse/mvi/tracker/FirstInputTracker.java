/*
 * Measures the latency of the first user input. The first key release, finger lift, or move past
 * the touch slop triggers a report and disarms the tracker. The next frame callback records the
 * current time, and after delayMillis the callback receives the latency from the event time to
 * that time, with a tag naming the input kind. disable() suppresses new input and results still in
 * flight, and reset() re-arms the tracker.
 */
package com.yandex.pulse.mvi.tracker;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.MainThread;

import com.yandex.pulse.mvi.PerformanceTimestamp;
import com.yandex.pulse.mvi.ScreenTouch;

@MainThread
public class FirstInputTracker {

    public interface ResultCallback {
        void onFirstInput(PerformanceTimestamp eventTime, long latency, String tag);
    }

    private final ResultCallback callback;
    private final long delayMillis;
    private final SparseArray<PointF> pointerPositions = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int touchSlopSquared;
    private boolean awaitingFrame;
    private boolean enabled = true;

    private void scheduleReport(long eventTime, final String tag) {
        clearPointers();

        final PerformanceTimestamp eventPerformanceTime = PerformanceTimestamp.of(eventTime);
        // Stays true after reporting, so at most one input is reported between resets.
        awaitingFrame = true;

        // Uses the calling thread's Choreographer, which is the main thread here.
        Choreographer.getInstance().postFrameCallback(
            frameTimeNanos -> postResult(eventPerformanceTime, tag, frameTimeNanos));
    }

    private void scheduleKeyReport(KeyEvent event) {
        scheduleReport(event.getEventTime(), "Keyboard");
    }

    private void scheduleTouchReport(ScreenTouch event, final String tag) {
        scheduleReport(event.getEventTime(), tag);
    }

    private void notifyResult(PerformanceTimestamp eventTime, PerformanceTimestamp measureTime, String tag) {
        // A disable() after scheduling drops the result even though the frame was already
        // measured.
        if (!enabled) {
            return;
        }
        callback.onFirstInput(eventTime, measureTime.millisSince(eventTime), tag);
    }

    private void postResult(PerformanceTimestamp eventTime, final String tag, long ignotedFrameTimeNanos) {
        // The time is taken in the frame callback, so delayMillis only postpones delivery and does
        // not inflate the latency.
        final PerformanceTimestamp swapTime = PerformanceTimestamp.now();

        handler.postDelayed(() -> notifyResult(eventTime, swapTime, tag), delayMillis);
    }

    private void clearPointers() {
        pointerPositions.clear();
    }

    public FirstInputTracker(ResultCallback callback, long delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
        awaitingFrame = false;
    }

    private boolean isArmed() {
        return enabled && !awaitingFrame;
    }

    private void trackPointerDown(ScreenTouch t) {
        final int slop = t.getTouchSlop();
        // Squared so comparisons need no square root. For example, slop 8 gives 64, and a move of
        // (6, 6) gives 72, which counts as beyond the slop.
        touchSlopSquared = slop * slop;

        // ACTION_DOWN has only pointer 0, while ACTION_POINTER_DOWN names the new pointer by
        // action index.
        int index = t.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN ? t.getActionIndex() : 0;
        int id = t.getPointerId(index);
        pointerPositions.put(id, new PointF(t.getX(index), t.getY(index)));
    }

    private boolean hasMovedBeyondSlop(ScreenTouch t) {
        int count = t.getPointerCount();
        for (int i = 0; i < count; i++) {
            int id = t.getPointerId(i);
            float x = t.getX(i);
            float y = t.getY(i);
            PointF start = pointerPositions.get(id);
            // A pointer not seen at its down event uses its first move as its baseline, so that
            // event cannot trigger.
            if (start == null) {
                pointerPositions.put(id, new PointF(x, y));
                continue;
            }

            float xDiff = x - start.x;
            float yDiff = y - start.y;
            if (xDiff * xDiff + yDiff * yDiff > touchSlopSquared) {
                return true;
            }
        }

        return false;
    }

    private void removePointer(ScreenTouch t) {
        int index = t.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? t.getActionIndex() : 0;
        int id = t.getPointerId(index);
        pointerPositions.remove(id);
    }

    public void onKeyEvent(KeyEvent event) {
        if (!isArmed()) {
            return;
        }

        int action = event.getAction();
        if (action == KeyEvent.ACTION_UP) {
            scheduleKeyReport(event);
        }
    }

    public void onTouchEvent(ScreenTouch event) {
        if (!isArmed()) {
            return;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops stale pointers, then falls through to record the down
                // position.
                clearPointers();
                //fallthrough
            case MotionEvent.ACTION_POINTER_DOWN:
                trackPointerDown(event);

                break;

            case MotionEvent.ACTION_POINTER_UP:
                removePointer(event);

                break;

            // Any lift that was not preceded by a move beyond the slop is reported as a tap,
            // because such a move would already have disarmed the tracker.
            case MotionEvent.ACTION_UP:
                removePointer(event);

                scheduleTouchReport(event, "Tap");

                break;

            case MotionEvent.ACTION_MOVE:
                if (hasMovedBeyondSlop(event)) {
                    // One moving pointer counts as a swipe, and several count as another gesture.
                    final String tag = event.getPointerCount() == 1 ? "Swipe" : "Other";
                    scheduleTouchReport(event, tag);
                }

                break;

            // A cancelled gesture is forgotten and never reported.
            case MotionEvent.ACTION_CANCEL:
                clearPointers();

                break;
        }
    }

    /**
     * Re-arms and re-enables the tracker. It does not cancel frame or delayed callbacks already
     * posted, which may still report.
     */
    public void reset() {
        clearPointers();
        awaitingFrame = false;
        enabled = true;
    }

    /**
     * Blocks new input and any result still waiting for delivery, until reset().
     */
    public void disable() {
        enabled = false;
    }
}
