/*
 * Measures how long each message takes on a Looper by installing a Printer as its message logger
 * and pairing the line printed before each dispatch with the one printed after it. Durations below
 * the threshold are dropped; the others become LongTasks stamped with the dispatch start time.
 * Tasks are buffered until an observer is set, then handed over in one batch.
 */
package com.yandex.pulse.mvi.longtasks;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainLooperLongTasksMonitor implements LongTasksMonitor {
    private final long thresholdMillis;
    private final Looper looper;
    /**
     * The Looper logs lines with these prefixes around each message; matching is by prefix only.
     */
    private final String dispatchPrefix = ">>>>> Dispatching to ";
    private final String finishPrefix = "<<<<< Finished to ";
    private final Printer messagePrinter;
    private List<LongTask> pendingTasks = new ArrayList<>();
    private LongTasksObserver observer;
    private long dispatchStartTime;

    public MainLooperLongTasksMonitor(Looper looper, long longTaskThreshold) {
        messagePrinter = new Printer() {
            @Override
            public void println(String msg) {
                long time = SystemClock.uptimeMillis();
                if (msg.startsWith(dispatchPrefix)) {
                    dispatchStartTime = time;
                } else if (msg.startsWith(finishPrefix) && dispatchStartTime != 0) {
                    long duration = time - dispatchStartTime;
                    // For example, with threshold 50 and dispatch at 1000, a finish at 1030 is
                    // dropped, while a finish at 1080 yields a task (1000, 80).
                    if (duration < thresholdMillis) {
                        return;
                    }
                    dispatchTask(new LongTask(dispatchStartTime, duration));
                }
            }
        };
        this.looper = looper;
        thresholdMillis = longTaskThreshold;
    }

    private void dispatchTask(LongTask task) {
        if (observer == null) {
            pendingTasks.add(task);
            return;
        }

        List<LongTask> tasks = Collections.singletonList(task);
        observer.onLongTasks(tasks);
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
        // Discards tasks buffered before this start; dispatchStartTime is not reset.
        pendingTasks = new ArrayList<>();
        // Replaces any printer already set on this looper.
        looper.setMessageLogging(messagePrinter);
    }

    @Override
    public void stop() {
        // Removes whatever printer the looper has, not only this one.
        looper.setMessageLogging(null);
    }
}
