/*
 * Implements the promise combinators on top of two primitives, addHandler and
 * addFlatteningHandler, which subclasses supply. Every chaining combinator goes through chain,
 * which turns each callback's return value into a promise, so the next promise takes on that
 * promise's outcome. A plain value becomes an already-settled promise on the same executor. The
 * two-callback then and done attach handlers without producing a chained promise. A static emitter
 * passes errors to registered listeners.
 */
package com.yandex.xplat.common

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the promises: each combinator attaches a handler running on the promise's executor.
 * A handler that returns a promise settles the next promise with that promise's outcome.
 */
abstract class Kromise<V>(protected val executor: TaggedExecutorService) : XPromise<V>() {

    abstract fun isDone(): Boolean

    abstract fun addFlatteningHandler(
        executorService: TaggedExecutorService,
        onResolved: (V) -> XPromise<*>,
        onRejected: ((YSError) -> XPromise<*>)?
    ): XPromise<*>

    abstract fun <U> addHandler(
        executorService: TaggedExecutorService,
        onResolved: (V) -> Any?,
        onRejected: ((YSError) -> Any?)?
    ): XPromise<*>

    /**
     * Routes every chaining combinator through addFlatteningHandler on this promise's executor. It
     * wraps each callback's result with asPromise. The cast to XPromise<U> is unchecked, so U
     * holds only if the callbacks really return that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <U> chain(onResolved: (V) -> Any?, onRejected: ((YSError) -> Any?)?): XPromise<U> {
        return addFlatteningHandler(
            executor,
            { value -> asPromise(onResolved(value)) },
            onRejected?.let { handler -> { error: YSError -> asPromise(handler(error)) } }
        ) as XPromise<U>
    }

    /**
     * A returned promise is adopted as it is. Any other value, null included, is wrapped in an
     * already-settled promise on this executor.
     */
    private fun asPromise(value: Any?): XPromise<*> {
        return if (value is XPromise<*>) value else SettledPromise<Any>(executor, value)
    }

    override fun <U> then(onResult: (V) -> U): XPromise<U> = chain({ value -> onResult(value) }, null)

    /**
     * Attaches both callbacks directly and returns this same promise, so whatever the callbacks
     * return is discarded and the next call chains on the original outcome.
     */
    override fun then(onResult: (V) -> Unit, onError: (YSError) -> Unit): XPromise<V> {
        return addHandler<Unit>(executor, onResult, onError).let { this }
    }

    override fun <U> flatThen(onResult: (V) -> XPromise<U>): XPromise<U> = chain({ value -> onResult(value) }, null)

    /**
     * On success the value passes through unchanged. On failure the handler's return value settles
     * the next promise: a plain value recovers, and a returned promise is waited on.
     */
    override fun catchError(handler: (YSError) -> Any?): XPromise<V> = chain({ value -> value }, handler)

    override fun done(onResult: (V) -> Unit) {
        addHandler<Unit>(executor, onResult, null)
    }

    /**
     * Runs code on both paths. Success returns the value so it passes through, while failure
     * returns a promise settled with the same error, which the next promise adopts, so the
     * rejection is kept.
     */
    override fun finallyDo(code: () -> Unit): XPromise<V> {
        return chain(
            { value -> code(); value },
            { error -> code(); SettledPromise<Any>(executor, error) }
        )
    }

    override fun <U> thenOrCatch(onResult: (V) -> U, onError: (YSError) -> U): XPromise<U> = chain({ value -> onResult(value) }, onError)

    override fun andThen(block: (YSError) -> Any?): XPromise<V> = chain({ value -> value }, block)

    override fun <U> mapResult(block: (V) -> XPromise<U>): XPromise<U> = chain({ value -> block(value) }, null)

    override fun <U> flatten(block: (V) -> U): XPromise<U> = chain({ value -> block(value) }, null)

    /**
     * The copy-on-write list lets listeners be added or removed, even from inside a listener,
     * while emit iterates, without a ConcurrentModificationException.
     */
    class ErrorsEmitter {
        private val listeners = CopyOnWriteArrayList<(YSError) -> Unit>()

        fun addListener(listener: (YSError) -> Unit) {
            listeners.add(listener)
        }

        fun removeListener(listener: (YSError) -> Unit) {
            listeners.remove(listener)
        }

        fun emit(error: YSError) {
            listeners.forEach { it(error) }
        }
    }

    companion object {
        @JvmField
        val unhandledErrors = ErrorsEmitter()
    }
}
