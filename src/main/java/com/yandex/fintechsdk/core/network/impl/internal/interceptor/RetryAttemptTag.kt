package com.yandex.fintechsdk.core.network.impl.internal.interceptor

/**
 * Carried as a tag by every repeated request; the first try has none, which reads as attempt 0.
 */
internal data class RetryAttemptTag(val attempt: Int)
