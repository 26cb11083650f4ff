package com.yandex.fintechsdk.core.network.api.retry

import okhttp3.Request
import okhttp3.Response

interface NetworkRetryHandler {

    /**
     * How many times this handler lets one call be repeated.
     */
    val maxRetries: Int

    /**
     * [attempt] counts from 0 for the first response; [bodyPeek] is the start of its body.
     */
    fun decideRetry(attempt: Int, bodyPeek: String, request: Request, response: Response): RetryDecision
}
