/*
 * Runs invocation on the operations executor and settles the returned promise with its Result,
 * using the results executor for the promise.
 */
package com.yandex.xplat.common

fun <T> asyncify(
    operationsExecutor: BoundExecutor.OperationsExecutor,
    resultsExecutor: BoundExecutor.ResultsExecutor,
    invocation: () -> Result<T>): XPromise<T> {
    return toPromise<T>(resultsExecutor.executor) { callback: (Result<T>) -> Unit ->
        operationsExecutor.submit {
            callback(invocation())
        }
    }
}
