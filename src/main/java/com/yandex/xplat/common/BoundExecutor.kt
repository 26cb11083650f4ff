/*
 * Two executor roles that delegate every ExecutorService call to a wrapped tagged executor.
 * Results executors default to KromiseQueue.
 */
package com.yandex.xplat.common

import java.util.concurrent.ExecutorService

public sealed class BoundExecutor(val executor: TaggedExecutorService) :  ExecutorService by executor {

    public class OperationsExecutor (
        executor: TaggedExecutorService
    ) : BoundExecutor(executor)

    public class ResultsExecutor (
        executor: TaggedExecutorService = KromiseQueue
    ) : BoundExecutor(executor)

    companion object {
        fun createOperationsExecutor(name: String) : OperationsExecutor {
            // The executor name gets the prefix "com.yandex.infra.", while the tag keeps the bare
            // name.
            return OperationsExecutor(TaggedExecutorService.Specialized(name, createExecutorService("com.yandex.infra." + name)))
        }
    }
}
