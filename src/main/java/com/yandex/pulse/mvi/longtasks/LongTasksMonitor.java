/*
 * Common contract for long-task sources: observer registration plus start and stop.
 */
package com.yandex.pulse.mvi.longtasks;

public interface LongTasksMonitor {
    void setObserver(LongTasksObserver observer);
    void start();
    void stop();
}
