package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A check the bank asks for before an SBP token is bound: an SMS code or a random amount.
 * denyResendUntilTs is in seconds since the epoch.
 */
@Parcelize
data class SbpChallengeInfo(
    val method: SbpChallengeMethod,
    val status: String,
    val verificationId: String,
    val denyResendUntilTs: Long,
    val currency: String,
    val amountFormat: String?,
    val maskedPhone: String?,
) : Parcelable {
    enum class SbpChallengeMethod {
        SmsChallenge,
        RandomAmount
    }
}
