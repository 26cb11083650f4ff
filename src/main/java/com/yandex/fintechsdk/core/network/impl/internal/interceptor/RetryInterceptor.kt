/*
 * Repeats non-2xx responses within one OkHttp call as the handlers decide. Each response's body
 * start is peeked, and each handler still under its own limit is asked in set iteration order. The
 * first answer other than NoRetry picks the next request, which is sent tagged with the new
 * attempt number.
 */
package com.yandex.fintechsdk.core.network.impl.internal.interceptor

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.retry.NetworkRetryHandler
import com.yandex.fintechsdk.core.network.api.retry.RetryDecision
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks each handler in turn whether a response should be repeated; the first that decides to
 * retry wins, within its own [NetworkRetryHandler.maxRetries].
 */
internal class RetryInterceptor(
    private val analytics: Analytics,
    private val handlers: Set<@JvmSuppressWildcards NetworkRetryHandler>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var attempt = 0
        while (true) {
            // An IOException from proceed is not retried; it propagates.
            val response = chain.proceed(request)
            if (response.isSuccessful) return response
            val bodyPeek = try {
                // peekBody reads at most 16 KiB without consuming the body, so the caller can
                // still read it.
                response.peekBody(PEEK_BYTES).string()
            } catch (e: Exception) {
                analytics.reportError("network_retry_peek", e)
                return response
            }
            // The sequence stops at the first deciding handler. With one handler of maxRetries 1,
            // attempt 0 may retry, and the response of attempt 1 is returned as it is.
            val decision = handlers.asSequence()
                .filter { attempt < it.maxRetries }
                .map { it.decideRetry(attempt, bodyPeek, request, response) }
                .firstOrNull { it != RetryDecision.NoRetry }
                ?: return response
            val next = when (decision) {
                is RetryDecision.RetryWithModifiedRequest -> decision.request
                else -> request
            }
            // OkHttp will not proceed again while the previous response is still open.
            response.close()
            attempt++
            request = next.newBuilder().tag(RetryAttemptTag::class.java, RetryAttemptTag(attempt)).build()
        }
    }

    private companion object {
        const val PEEK_BYTES = 16_384L
    }
}
