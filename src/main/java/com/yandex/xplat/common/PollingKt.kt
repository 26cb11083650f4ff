@file:JvmName("PollingKt")

package com.yandex.xplat.common

fun poll(taskFn: () -> Any?, checkResult: (Any?) -> Any?, options: PollingOptions): XPromise {
    return PollingFunctor(taskFn, checkResult, options).start()
}

fun pollWithResult(taskFn: () -> Any, checkResult: (Any?) -> Result<*>, options: PollingOptions): XPromise {
    return poll(taskFn, { result -> mapResult(checkResult, result) }, options)
}

private fun mapResult(function: (Any?) -> Result<*>, res: Any?): Result<*> {
    // Every task outcome must be a Result; any other value throws ClassCastException.
    val result = res as Result<*>
    // checkResult runs only on success; an error is passed on as a failure with the same error.
    val mappedResult = result.flatMap { it -> function(it) }
    return mappedResult
}
