/*
 * Supplies the shared executors and the ways to build promises: already settled, settled by a
 * body, settled from outside through Defer, or joined from a list by all. Settled promises made by
 * resolve and reject always use KromiseQueue, while promise and createDefer take an executor. Each
 * executor made by createExecutorService runs on one daemon thread, so tasks on one queue run one
 * at a time.
 */
@file:JvmName("KromiseKt")

package com.yandex.xplat.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The executor promise handlers run on unless another one is given.
 */
val KromiseQueue: TaggedExecutorService = TaggedExecutorService.Default(createExecutorService("com.yandex.xplat.kromise"))

fun defaultExecutorService(): TaggedExecutorService = KromiseQueue

/**
 * The executor blocking waits run on, so they never hold up the promise handlers' queue.
 */
private val AwaitingKromiseQueue: TaggedExecutorService = TaggedExecutorService.Awaiting(createExecutorService("com.yandex.xplat.kromise.awaiting"))

fun awaitingExecutorService(): TaggedExecutorService = AwaitingKromiseQueue

/**
 * Daemon threads never keep the JVM from exiting. The counter names threads "<name>-1", "<name>-2"
 * and so on if the executor has to replace a thread that died.
 */
fun createExecutorService(name: String): ExecutorService {
    val counter = AtomicInteger(0)
    return Executors.newSingleThreadExecutor(ThreadFactory { runnable ->
        Thread(runnable, "$name-${counter.incrementAndGet()}").apply { isDaemon = true }
    })
}

/**
 * A promise settled from outside through resolve and reject.
 */
class Defer(val promise: XPromise<Any?>) {
    /**
     * The cast succeeds only when promise is a SettablePromise, as createDefer makes it; a Defer
     * around any other promise type throws ClassCastException on resolve or reject.
     */
    @Suppress("UNCHECKED_CAST")
    private val settable get() = promise as SettablePromise<Any>

    fun resolve(value: Any?) {
        settable.resolve(value)
    }

    fun reject(error: YSError) {
        settable.reject(error)
    }
}

/**
 * The body does nothing, so the promise settles only through the Defer's resolve and reject.
 */
fun createDefer(executorService: TaggedExecutorService): Defer {
    return Defer(SettablePromise<Any>(executorService) { _, _, _ -> })
}

fun <T> promise(
    executorService: TaggedExecutorService = KromiseQueue,
    body: (resolve: (T) -> Unit, reject: (YSError) -> Unit) -> Unit
): XPromise<T> {
    // The body gets a resolve typed to T and the reject unchanged; the untyped promise is then
    // cast unchecked to XPromise<T>.
    @Suppress("UNCHECKED_CAST")
    return SettablePromise<Any>(executorService) { _, resolve, reject ->
        body({ value -> resolve(value) }, reject)
    } as XPromise<T>
}

fun <T> promise(value: T): XPromise<T> = resolve(value)

/**
 * Settled promises built by resolve and reject, and by every alias below them, use KromiseQueue no
 * matter which executor the caller's chain runs on.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resolve(value: T): XPromise<T> = SettledPromise<Any>(KromiseQueue, value) as XPromise<T>

@Suppress("UNCHECKED_CAST")
fun <T> reject(error: YSError): XPromise<T> = SettledPromise<Any>(KromiseQueue, error) as XPromise<T>

fun <T> resolved(value: T): XPromise<T> = resolve(value)

fun <T> rejected(error: YSError): XPromise<T> = reject(error)

fun <T> resolvedPromise(value: T): XPromise<T> = resolve(value)

fun <T> rejectedPromise(error: YSError): XPromise<T> = reject(error)

fun <T> T.toXPromise(): XPromise<T> = resolve(this)

fun YSError.toXPromise(): XPromise<Nothing> = reject(this)

fun getVoid() {
}

val voidValue: Unit = Unit

/**
 * Resolves with the values in the order of the list once all resolve; the first rejection rejects
 * it.
 */
fun <T> all(promises: List<XPromise<T>>): XPromise<List<T>> {
    // With no inputs no callback would ever run, so the counter would never reach zero and the
    // result would stay pending.
    if (promises.isEmpty()) {
        return resolve(emptyList())
    }
    return promise { resolve, reject ->
        val values = arrayOfNulls<Any?>(promises.size)
        // Atomic because the callbacks may run on different threads. Only the callback that takes
        // it from 1 to 0 resolves.
        val left = AtomicInteger(promises.size)
        promises.forEachIndexed { index, item ->
            item.then({ value ->
                values[index] = value
                if (left.decrementAndGet() == 0) {
                    @Suppress("UNCHECKED_CAST")
                    resolve(values.toList() as List<T>)
                }
            }, { error -> reject(error) })
        }
    }
}

/**
 * A YSError is returned as it is. Any other throwable is wrapped with its message, or with its
 * toString when the message is null, and kept as the cause.
 */
fun Throwable.toError(): YSError = this as? YSError ?: YSError(this.message ?: this.toString(), this)

fun toYSError(throwable: Throwable): YSError = throwable.toError()
