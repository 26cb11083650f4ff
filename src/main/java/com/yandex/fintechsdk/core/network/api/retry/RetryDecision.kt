/*
 * A retry handler's answer: stop, repeat the same request, or send the given replacement request.
 */
package com.yandex.fintechsdk.core.network.api.retry

import okhttp3.Request

sealed interface RetryDecision {

    object NoRetry : RetryDecision

    object Retry : RetryDecision

    class RetryWithModifiedRequest(val request: Request) : RetryDecision
}
