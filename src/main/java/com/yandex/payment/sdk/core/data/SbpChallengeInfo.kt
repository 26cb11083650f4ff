package com.yandex.payment.sdk.core.data

/**
 * A check the bank asks for before an SBP token is bound: an SMS code or a random amount.
 * denyResendUntilTs is in seconds since the epoch.
 */
data class SbpChallengeInfo(
    val method: SbpChallengeMethod,
    val status: String,
    val verificationId: String,
    val denyResendUntilTs: Long,
    val currency: String,
    val amountFormat: String?,
    val maskedPhone: String?,
) {
    enum class SbpChallengeMethod {
        SmsChallenge,
        RandomAmount
    }
}
