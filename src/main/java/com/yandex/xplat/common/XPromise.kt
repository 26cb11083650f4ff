package com.yandex.xplat.common

/**
 * Most combinators return XPromise<T?> because their handlers may produce no value.
 */
abstract class XPromise<T: Any> {
    abstract fun then(onResult: (T) -> Unit, onError: (Error) -> Unit): XPromise<T>
    abstract fun catchError(handler: (YSError) -> Unit): XPromise<T?>
    abstract fun done(onResult: (T) -> Unit)
    abstract fun finallyDo(code: () -> Unit): XPromise<T>
    abstract fun thenOrCatch(onResult: ((T?) -> T?)?, onError: ((YSError) -> T?)?): XPromise<T?>
    abstract fun andThen(block: (Result<T>) -> T?): XPromise<T?>
    abstract fun mapResult(block: (Result<T>) -> Result<T>): XPromise<T?>
    abstract fun flatten(block: (Result<T>) -> XPromise<T?>?): XPromise<T?>
}
