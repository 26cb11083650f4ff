/*
 * Holds either a value or a YSError. A non-null error makes it a failure, and any value passed
 * alongside is dropped.
 */
package com.yandex.xplat.common

open class Result<out T>(value: Any?, error: YSError?) {
    private val box = if (error != null) null else Box<Any?>(value)
    private val errorField = error

    @Suppress("UNCHECKED_CAST")
    open val value: T get() = notNull(box).value as T
    open val error: YSError get() = notNull(errorField)

    open val valueOrNull: T?
        get() = if (isError) {
            null
        } else {
            value
        }

    open val isError: Boolean get() = errorField != null
    open val isSuccess: Boolean get() = errorField == null

    open fun getOrThrow(): T {
        if (isError) {
            throw error
        }
        return value
    }

    /**
     * On failure f is not called; a new failure carrying the same error is returned.
     */
    open fun <U> flatMap(f: (T) -> Result<U>): Result<U> {
        if (isSuccess) {
            return f(value)
        }
        return failure(this.error)
    }
}
