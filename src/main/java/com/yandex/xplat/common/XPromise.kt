/*
 * Abstract promise API. Subclasses supply chaining, error handling, mapping and finally hooks. The
 * final methods here only add alternative names and success or failure shortcuts on top of those
 * abstract methods.
 */
package com.yandex.xplat.common

abstract class XPromise<out T> {
    abstract fun <U> then(onResult: (T) -> U): XPromise<U>
    abstract fun then(onResult: (T) -> Unit, onError: (YSError) -> Unit): XPromise<T>
    abstract fun <U> flatThen(onResult: (T) -> XPromise<U>): XPromise<U>
    abstract fun catchError(handler: (YSError) -> Any?): XPromise<T>
    abstract fun done(onResult: (T) -> Unit)
    abstract fun finallyDo(code: () -> Unit): XPromise<T>
    abstract fun <U> thenOrCatch(onResult: (T) -> U, onError: (YSError) -> U): XPromise<U>
    abstract fun andThen(block: (YSError) -> Any?): XPromise<T>
    abstract fun <U> mapResult(block: (T) -> XPromise<U>): XPromise<U>
    abstract fun <U> flatten(block: (T) -> U): XPromise<U>

    /**
     * catch, failed and fail are three names for catchError, and finally is one for finallyDo;
     * backticks let Kotlin keywords serve as method names.
     */
    fun `catch`(handler: (YSError) -> Any?): XPromise<T> = catchError(handler)
    fun failed(handler: (YSError) -> Any?): XPromise<T> = catchError(handler)
    fun fail(handler: (YSError) -> Any?): XPromise<T> = catchError(handler)
    fun `finally`(code: () -> Unit): XPromise<T> = finallyDo(code)

    /**
     * Both return this promise, so onSuccess and onFailure can be chained onto the same outcome.
     */
    fun onSuccess(block: (T) -> Unit): XPromise<T> = then(block, {})
    /**
     * Both shortcuts call the two-argument then with a no-op for the other outcome.
     */
    fun onFailure(block: (YSError) -> Unit): XPromise<T> = then({}, block)
}
