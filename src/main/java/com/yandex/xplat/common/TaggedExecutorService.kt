/*
 * Wraps an ExecutorService and tags it as Default, Awaiting or Specialized, so code can tell
 * executors apart by type. Being sealed, the class allows only these three subclasses. Every
 * ExecutorService method forwards unchanged to the wrapped delegate, so the wrapper adds no
 * scheduling of its own. Two wrappers built on the same delegate share its queue, threads and
 * shutdown state.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

sealed class TaggedExecutorService(private val delegate: ExecutorService) : ExecutorService {

    class Default(executorService: ExecutorService) : TaggedExecutorService(executorService)
    class Awaiting(executorService: ExecutorService) : TaggedExecutorService(executorService)
    /**
     * Specialized carries a specialty label in addition to the delegate.
     */
    class Specialized(private val specialty: String, executorService: ExecutorService) : TaggedExecutorService(executorService)

    // The default executor is swapped for the awaiting one; any other executor is returned as is.
    val awaiting: TaggedExecutorService
        get() = if (this is Default) awaitingExecutorService()
        else this

    /**
     * Runs the command on the delegate, with the delegate's own threading and rejection rules.
     */
    override fun execute(command: Runnable?) {
        delegate.execute(command)
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown
    }

    /**
     * Shuts down the delegate itself, so every other wrapper around the same delegate stops
     * accepting work too.
     */
    override fun shutdown() {
        delegate.shutdown()
    }

    override fun submit(task: Runnable?): Future<*> {
        return delegate.submit(task)
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> {
        return delegate.submit(task, result)
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        return delegate.submit(task)
    }

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T {
        return delegate.invokeAny(tasks)
    }

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): T {
        return delegate.invokeAny(tasks, timeout, unit)
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated
    }

    /**
     * Returns the delegate's list of tasks that were never started.
     */
    override fun shutdownNow(): MutableList<Runnable> {
        return delegate.shutdownNow()
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> {
        return delegate.invokeAll(tasks)
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): MutableList<Future<T>> {
        return delegate.invokeAll(tasks, timeout, unit)
    }
}
