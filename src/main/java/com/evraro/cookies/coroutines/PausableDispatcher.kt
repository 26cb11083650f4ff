/*
 * Wraps another dispatcher and either forwards each dispatched block to it or, while paused, holds
 * the block in a queue until resume forwards the queued blocks in arrival order. It starts paused,
 * so nothing reaches the wrapped dispatcher before the first resume call.
 */
package com.evraro.cookies.coroutines

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class PausableDispatcher(private val wrapped: CoroutineDispatcher) : CoroutineDispatcher() {

    private var taskCounter = AtomicInteger()

    @Volatile
    private var paused = true

    private val queue = LinkedBlockingQueue<Task>()

    fun pause() {
        paused = true
    }

    /**
     * Queued blocks are discarded and never reach the wrapped dispatcher.
     */
    fun pauseAndClear() {
        paused = true
        queue.clear()
    }

    @Synchronized
    fun resume() {
        paused = false
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            iterator.remove()
            task.execute()
        }
    }

    @Synchronized
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val task = Task(taskCounter.incrementAndGet(), context, block, wrapped)
        if (paused) {
            queue.offer(task)
        } else {
            task.execute()
        }
    }

    inner class Task(
        private val id: Int,
        private val context: CoroutineContext,
        private val runnable: Runnable,
        private val original: CoroutineDispatcher
    ) {
        fun execute() {
            original.dispatch(context, runnable)
        }
    }
}
