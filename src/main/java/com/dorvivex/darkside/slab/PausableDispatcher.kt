/*
 * Coroutine dispatcher that holds dispatched blocks in a queue while paused and forwards them to
 * the wrapped dispatcher, in arrival order, once resumed. It starts paused, so nothing runs until
 * resume is first called. dispatch and resume share one lock.
 */
package com.dorvivex.darkside.slab

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Диспатчер, который позволяет ставить каждую корутину, обозначенную к отправке, на паузу,
 * пока диспатчер не будет запущен.
 */
class PausableDispatcher(private val wrappedDispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    /**
     * Ids only label tasks in the verbose log output.
     */
    private val taskIds = AtomicInteger()

    @Volatile
    private var paused = true

    private val pausedQueue = LinkedBlockingQueue<Task>()

    fun pause() {
        paused = true
    }

    fun pauseAndClear() {
        paused = true
        // Queued blocks are dropped without ever running.
        pausedQueue.clear()
    }

    @Synchronized
    fun resume() {
        // Dispatch waits while the queue drains, so new tasks never run ahead of queued ones.
        paused = false
        val it = pausedQueue.iterator()
        while (it.hasNext()) {
            val task = it.next()
            // remove succeeds only for a task still in the queue, so a task cleared concurrently
            // is not dispatched.
            if (pausedQueue.remove(task)) task.dispatchNow()
        }
    }

    @Synchronized
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val task = Task(taskIds.incrementAndGet(), context, block, wrappedDispatcher)
        if (paused) {
            pausedQueue.offer(task)
        } else {
            task.dispatchNow()
        }
    }

    inner class Task(private val id: Int, private val context: CoroutineContext, private val block: Runnable, private val original: CoroutineDispatcher) {
        fun dispatchNow() {
            if (KLog.isEnabled()) KLog.log(LogLevel.VERBOSE, null, "$original dispatch $id")
            original.dispatch(context, block)
        }
    }
}
