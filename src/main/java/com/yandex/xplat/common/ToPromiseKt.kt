/*
 * Adapts a callback-style operation that reports a Result into an XPromise on the given executor:
 * a success resolves with its value, any other outcome rejects with its error.
 */
package com.yandex.xplat.common

fun <T> toPromise(resultsExecutor: TaggedExecutorService, operation: ((Result<T>) -> Unit) -> Unit): XPromise<T> {
    return promise(resultsExecutor) { resolve: (T) -> Unit, reject: (YSError) -> Unit ->
        operation { result ->
            if (result.isSuccess) {
                resolve(result.value)
            }
            else {
                reject(result.error)
            }
        }
    }
}
