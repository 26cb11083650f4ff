/*
 * Reports a Result as "error:" plus the exception message on failure, otherwise as convert(value),
 * which defaults to toString.
 */
package com.yandex.passport.internal.report

class ResultParam<T : Any>(
    result: Result<T>,
    private val convert: (T) -> String = { it.toString() }
) : Param {
    override val name: String = "result"
    override val value: String = result.exceptionOrNull()
        ?.let { "error:${it.message}" }
        ?: convert(result.getOrThrow())
}
