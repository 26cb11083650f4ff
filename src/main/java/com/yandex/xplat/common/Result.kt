package com.yandex.xplat.common

open class Result<out T>(value: Any?, error: YSError?) {
    /**
     * When an error is given, the value is discarded; Box lets a success hold a null value.
     */
    private val box = if (error != null) null else Box(value)
    private val errorField = error

    /**
     * Check isError first; otherwise notNull receives a null field.
     */
    open val value: Any? get() = notNull(box).value
    open val error: YSError get() = notNull(errorField)

    open val valueOrNull: Any?
        get() = if (isError) {
            null
        } else {
            value
        }

    open val isError: Boolean get() = errorField != null
    open val isSuccess: Boolean get() = errorField == null

    open fun getOrThrow(): Any? {
        if (isError) {
            throw error
        }
        return value
    }

    open fun flatMap(f: (Any?) -> Result<*>): Result<*> {
        if (isSuccess) {
            return f(value)
        }
        return failure(this.error)
    }
}
