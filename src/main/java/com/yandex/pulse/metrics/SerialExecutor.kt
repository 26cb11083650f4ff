/*
 * Feeds submitted tasks to the base executor one at a time, in submission order: each wrapped
 * task, when done, schedules the next one from the queue.
 */
package com.yandex.pulse.metrics

import android.os.Binder
import android.os.Process
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs tasks one at a time, in order, on the base executor.
 */
internal class SerialExecutor(private val baseExecutor: Executor) : Executor {

    private val taskQueue = ArrayDeque<Runnable>()

    private var activeTask: Runnable? = null

    private fun scheduleNext() {
        synchronized(taskQueue) {
            activeTask = taskQueue.poll()

            activeTask?.let {
                baseExecutor.execute(it)
            }
        }
    }

    override fun execute(r: Runnable) {
        synchronized(taskQueue) {
            taskQueue.offer(Runnable {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    r.run()
                    Binder.flushPendingCommands()
                } finally {
                    // This runs even if the task throws, so the queue keeps draining.
                    scheduleNext()
                }
            })
            // Start the chain only when idle; otherwise the running task's finally block will
            // reach this one.
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }
}
