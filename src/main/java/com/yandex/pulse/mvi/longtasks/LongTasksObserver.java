/*
 * Receives long tasks in batches, either one task or several buffered ones.
 */
package com.yandex.pulse.mvi.longtasks;

import java.util.List;

public interface LongTasksObserver {
    void onLongTasks(List<LongTask> tasks);
}
