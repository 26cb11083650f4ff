/*
 * Runs a task repeatedly on a WeakHandler, waiting interval milliseconds (15 seconds until
 * changed) before each run. start schedules the first run. When the delayed message arrives the
 * task runs and running stays true, so nothing more is scheduled until the task reports back
 * through updateInterval, which sets the next delay and reschedules if the scheduler is still
 * started. If updateInterval is never called, no further run happens. stop drops a pending
 * message, and because started guards the rescheduling, a later updateInterval after stop only
 * records the interval.
 */
package com.yandex.pulse.metrics;

import android.os.Message;

import java.util.concurrent.TimeUnit;

class MetricsScheduler {
    private static final long defaultDelay = TimeUnit.SECONDS.toMillis(15);

    /**
     * @see WeakHandler.Callback#onMessage(Message)
     */
    private final WeakHandler.Callback messageCallback = message -> onMessage(message);

    /**
     * The handler holds messageCallback only weakly; keeping it in a field ties its lifetime to
     * this scheduler.
     */
    private final WeakHandler handler = new WeakHandler(messageCallback);

    private long interval = defaultDelay;

    private final Runnable task;

    private boolean started;

    private boolean scheduled;

    private boolean running;

    MetricsScheduler(Runnable task) {
        this.task = task;
    }

    private void runTask() {
        running = true;
        task.run();
    }

    private void onMessage(Message msg) {
        // Cleared first so the flag matches the now-empty queue while the task runs.
        scheduled = false;
        runTask();
    }

    private void scheduleNext() {
        assert started;
        // At most one message is queued at a time, and none while a task sits between runTask and
        // updateInterval.
        if (scheduled || running) {
            return;
        }

        scheduled = true;
        // Message code 0 is the same one stop removes.
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * Should be called after a task has been executed to schedule next execution.
     * @param newInterval Time to wait until executing the next task.
     */
    void updateInterval(final long newInterval) {
        assert running;
        running = false;
        this.interval = newInterval;
        if (started) {
            scheduleNext();
        }
    }

    void start() {
        started = true;
        scheduleNext();
    }

    void stop() {
        started = false;
        if (scheduled) {
            scheduled = false;
            handler.removeMessages(0);
        }
    }
}
