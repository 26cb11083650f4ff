package com.yandex.pulse.processcpu;

import android.os.Message;

import com.yandex.pulse.metrics.WeakHandler;

/**
 * Periodic scheduler for cpu usage measurements. Notifies its callback periodically.
 */
class MeasurementScheduler {

    /**
     * Callback for other components to listen to events from this.
     */
    public interface Callback {
        void onTick();
    }

    private final Callback callback;

    /**
     * @see WeakHandler.Callback#onMessage(Message)
     */
    private final WeakHandler.Callback messageCallback = message -> onMessage(message);

    private final WeakHandler handler = new WeakHandler(messageCallback);

    private long intervalMillis;

    /**
     * A message runs the current task only if it was sent for that task. A cancelled task does
     * nothing.
     */
    private SchedulingTask pendingTask;

    private int scheduleGeneration;

    public MeasurementScheduler(Callback callback) {
        this.callback = callback;
    }

    private class SchedulingTask implements Runnable {

        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }

            notifyAndReschedule();
        }
    }

    private void notifyAndReschedule() {
        callback.onTick();
        // The next delay counts from the end of onTick, so a slow callback stretches the period.
        schedule(intervalMillis);
    }

    private void schedule(final long delayMillis) {
        pendingTask = new SchedulingTask();
        handler.sendEmptyMessageDelayed(++scheduleGeneration, delayMillis);
    }

    private void onMessage(Message msg) {
        if (pendingTask != null && msg.what == scheduleGeneration) {
            pendingTask.run();
        }
    }

    /**
     * Example: start(0, 1000) ticks at once and then every 1000 ms. Calling start again cancels
     * the pending task and replaces the period.
     */
    public void start(long initialDelayMillis, long periodMillis) {
        if (pendingTask != null) {
            pendingTask.cancel();
        }

        this.intervalMillis = periodMillis;
        schedule(initialDelayMillis);
    }
}
