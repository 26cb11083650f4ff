package com.yandex.payment.sdk.core.data

/**
 * Until when, in seconds since the epoch, another SMS code can't be asked for.
 */
data class SbpResendSmsTimeStamp(
    val denyResendUntilTs: Long
)
