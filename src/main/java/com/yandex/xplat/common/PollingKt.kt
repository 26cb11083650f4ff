/*
 * Polling entry points: poll runs a PollingFunctor built from the task, checker and options, and
 * pollWithResult adapts a value-only checker.
 */
@file:JvmName("PollingKt")

package com.yandex.xplat.common

fun <T> poll(taskFn: () -> XPromise<T>, checkResult: (Result<T>) -> Result<PollingStep>, options: PollingOptions): XPromise<T> {
    return PollingFunctor(taskFn, checkResult, options).start()
}

fun <T> pollWithResult(taskFn: () -> XPromise<T>, checkResult: (T) -> Result<PollingStep>, options: PollingOptions): XPromise<T> {
    return poll(taskFn, { result -> mapResult(checkResult, result) }, options)
}

/**
 * Errors skip checkResult: flatMap on a failed Result returns a failure with that same error.
 */
private fun <T> mapResult(checkResult: (T) -> Result<PollingStep>, result: Result<T>): Result<PollingStep> {
    return result.flatMap { it -> checkResult(it) }
}
