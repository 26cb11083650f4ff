package com.yandex.xplat.common

fun asyncify(
    operationsExecutor: BoundExecutor.OperationsExecutor,
    resultsExecutor: BoundExecutor.ResultsExecutor,
    invocation: () -> Any?): XPromise {
    // invocation runs on operationsExecutor, and its result reaches the promise through
    // resultsExecutor.
    return toPromise<Any?>(resultsExecutor.executor) { callback: (Any?) -> Unit ->
        operationsExecutor.submit {
            callback(invocation())
        }
    }
}
