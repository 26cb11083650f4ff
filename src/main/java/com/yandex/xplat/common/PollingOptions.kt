/*
 * Polling settings, each nullable: retry count, interval strategy, timeout and cancellation token.
 */
package com.yandex.xplat.common

open class PollingOptions(
        val retries: Int?, val nextIntervalStrategy: PollingNextIntervalStrategy?, val timeoutMs: Long?,
        val cancellationToken: CancellationToken?) {

    companion object
}
