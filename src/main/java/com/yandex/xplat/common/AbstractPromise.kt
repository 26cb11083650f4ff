/*
 * Implements promise chaining on top of a resolvable future that holds a PromiseResult. Each
 * addHandler or addFlatteningHandler call marks this promise as chained and creates a new Defer on
 * the given executor. It registers a listener on the future and records the new promise as a
 * dependent. When the listener runs, the static apply methods read the stored value or error, call
 * the matching callback and settle the Defer. Flattening handlers wait for the promise their
 * callback returns before settling. A throwable from get or from a callback rejects the next
 * promise.
 */
package com.yandex.xplat.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Promise backed by a [ResolvableFuture]; keeps track of the promises chained to it.
 */
abstract class AbstractPromise<V> protected constructor(executorService: TaggedExecutorService) : Kromise<V>(executorService) {

    private val future: ResolvableFuture<PromiseResult<V>>

    /**
     * Ids come from one atomic counter shared by all instances, starting at 0, so instances
     * created on different threads still get different numbers.
     */
    private val id = nextId.getAndIncrement()

    init {
        future = ResolvableFuture.create()
    }

    protected fun getExecutorService(): ExecutorService {
        return this.executor
    }

    protected fun getFuture(): ResolvableFuture<PromiseResult<V>> {
        return future
    }

    override fun isDone(): Boolean {
        return future.isDone
    }

    /**
     * True once a handler has been attached to this promise.
     */
    protected var isChained = false
        private set

    /**
     * Holds the promise returned by each handler call, in the order the handlers were attached.
     */
    private val dependents = ArrayList<AbstractPromise<*>>()

    override fun addFlatteningHandler(
        executorService: TaggedExecutorService,
        onResolved: (V) -> XPromise<*>,
        onRejected: ((YSError) -> XPromise<*>)?
    ): XPromise<*> {

        isChained = true

        val next = createDefer(executorService)
        future.addListener({ applyFlatteningHandler(this, onResolved, next, onRejected) }, executorService)
        dependents.add(next.promise as AbstractPromise<*>)
        return next.promise
    }

    override fun <U> addHandler(executorService: TaggedExecutorService,
                                     onResolved: (V) -> Any?,
                                     onRejected: ((YSError) -> Any?)?
    ): XPromise<*> {
        this.isChained = true

        val next = createDefer(executorService)
        future.addListener({ applyHandler(this, next, onResolved, onRejected) }, executorService)
        dependents.add(next.promise as AbstractPromise<*>)
        return next.promise
    }

    companion object {

        private val nextId = AtomicInteger(0)

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        private fun <V, P : AbstractPromise<V>> applyFlatteningHandler(
            promise: P,
            onResolved: (V) -> XPromise<*>,
            into: Defer,
            onRejected: ((YSError) -> XPromise<*>)?) {
            // get() is called only after isDone() is true, so reading the result does not block.
            if (promise.isDone()) {
                try {
                    val promiseResult = promise.future.get()
                    when (promiseResult) {
                        is PromiseResult.Value -> {
                            @Suppress("UNCHECKED_CAST")
                            val nextPromise = onResolved(promiseResult.value as V)
                            // The next promise settles only when the promise returned by
                            // onResolved settles, and takes its value or its error.
                            nextPromise.then({value -> into.resolve(value)}, { error -> into.reject(error) })
                        }
                        is PromiseResult.Error -> {
                            if (onRejected != null) {
                                val nextPromise = onRejected(promiseResult.error)
                                nextPromise.then({value -> into.resolve(value)}, { error -> into.reject(error) })
                            } else {
                                // With no error handler, the original error passes unchanged to
                                // the next promise.
                                into.reject(promiseResult.error)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Throwables from get() or from either callback reject the next promise
                    // instead of escaping to the executor.
                    into.reject(toYSError(e))
                }
            }
        }

        private fun <P : AbstractPromise<V>, V, U> applyHandler(
            promise: P,
            into: Defer,
            onResolved: (V) -> U,
            onRejected: ((YSError) -> U)?) {

            if (promise.isDone()) {
                try {
                    val promiseResult = promise.future.get()
                    when (promiseResult) {
                        is PromiseResult.Value -> {
                            @Suppress("UNCHECKED_CAST")
                            val nextV = onResolved(promiseResult.value as V)
                            into.resolve(nextV)
                        }
                        is PromiseResult.Error -> {
                            if (onRejected != null) {
                                val nextV = onRejected(promiseResult.error)
                                // A handled error resolves the next promise with the handler's
                                // result, so the chain recovers. For example, if onRejected
                                // returns 0, the next promise resolves with 0.
                                into.resolve(nextV)
                            } else {
                                into.reject(promiseResult.error)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    into.reject(toYSError(e))
                }
            }
        }
    }
}
