package com.yandex.fintechsdk.core.network.impl.internal.retry

import com.yandex.fintechsdk.core.network.api.retry.NetworkRetryHandler
import com.yandex.fintechsdk.core.network.api.retry.RetryDecision
import okhttp3.Request
import okhttp3.Response

/**
 * Repeats once a request that met a passing server fault (502, 503, 504) or too many requests.
 */
internal class DefaultNetworkRetryHandlerImpl : NetworkRetryHandler {

    override val maxRetries: Int = 1

    override fun decideRetry(attempt: Int, bodyPeek: String, request: Request, response: Response): RetryDecision =
        if (response.code in RETRYABLE_CODES) RetryDecision.Retry else RetryDecision.NoRetry

    private companion object {
        val RETRYABLE_CODES = setOf(429, 502, 503, 504)
    }
}
