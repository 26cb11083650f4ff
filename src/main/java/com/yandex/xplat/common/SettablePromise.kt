/*
 * A promise settled from a callback. The callback runs as a FutureTask on the promise's executor
 * and receives the promise itself plus resolve and reject functions. Anything the callback throws
 * becomes a rejection.
 */
package com.yandex.xplat.common

import java.util.concurrent.FutureTask

class SettablePromise<V : Any> : AbstractPromise<V> {

    private val execFuture: FutureTask<Unit>

    internal fun reject(error: YSError) {
        getFuture().setResult(PromiseResult.Error(error))
        // After the result is stored, the task running the executor callback is cancelled with
        // interruption.
        execFuture.cancel(true)

        // The error is sent to Kromise.unhandledErrors only when isChained is false.
        if (!this.isChained) {
            Kromise.unhandledErrors.emit(error)
        }
    }

    internal fun resolve(result: V?) {
        getFuture().setResult(PromiseResult.Value(result))
        execFuture.cancel(true)
    }

    companion object {
        private fun <V : Any> runExecutor(
                executor: (SettablePromise<V>, (V?) -> Unit, (YSError) -> Unit) -> Unit,
                promise: SettablePromise<V>
        ) {
            try {
                executor(promise, {v -> promise.resolve(v)}, {e  -> promise.reject(e)})
            } catch (e: Throwable) {
                // Reports the wrapped cause when there is one, else the throwable itself,
                // converted by toError.
                promise.reject((e.cause ?: e).toError())
            }
        }
    }

    constructor(
            executorService: TaggedExecutorService,
            executor: (SettablePromise<V>, (V?) -> Unit, (YSError) -> Unit) -> Unit
    ): super(executorService) {
        // execFuture is assigned before the task is handed to the executor, because resolve and
        // reject read it.
        execFuture = FutureTask { runExecutor(executor, this) }
        this.executor.execute(execFuture)
    }
}
