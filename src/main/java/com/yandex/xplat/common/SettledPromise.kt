/*
 * A promise that already holds its outcome when built. The value and error constructors wrap their
 * argument in a PromiseResult and pass it to the third constructor, which stores it; no callback
 * is run here.
 */
package com.yandex.xplat.common

class SettledPromise<V: Any>: AbstractPromise<V> {

    constructor(
            executorService: TaggedExecutorService,
            value: V?
    ): this(executorService, PromiseResult.Value(value))

    constructor(
            executorService: TaggedExecutorService,
            error: YSError
    ): this(executorService, PromiseResult.Error(error))

    constructor(
            executorService: TaggedExecutorService,
            result: PromiseResult<V>
    ): super(executorService) {
        getFuture().setResult(result)
    }
}
