/*
 * Lists the challenge events the UI can receive: show or hide a 3-D Secure page or CVV entry, open
 * a browser, and SBP or device challenges. Because the interface is sealed, a when over these
 * events can be exhaustive.
 */
package com.yandex.payment.divkit.select

import android.os.Parcelable
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import kotlinx.parcelize.Parcelize

sealed interface IncomingChallengeEvent {

    class Show3Ds(val url: String, val trustedUrls: List<String> = emptyList()) : IncomingChallengeEvent

    class OpenInBrowser(val url: String) : IncomingChallengeEvent

    /**
     * Only the CVV requests are Parcelable, so they can be put in a Bundle. ForceCvv carries a
     * saved card, while Challenge has only the digit count, card system and card suffix.
     */
    sealed class OpenCvv : IncomingChallengeEvent {
        @Parcelize
        class ForceCvv(val card: PaymentMethod.Card) : OpenCvv(), Parcelable

        @Parcelize
        class Challenge(
            val digits: Int,
            val cardSystem: String,
            val cardSuffix: String,
        ) : OpenCvv(), Parcelable
    }

    /**
     * These are singletons because hiding needs no data.
     */
    object HideCvv : IncomingChallengeEvent

    object Hide3ds : IncomingChallengeEvent

    class ShowChallenge(
        val challengeInfo: SbpChallengeInfo,
        val sbpToken: PaymentMethod.SbpToken
    ) : IncomingChallengeEvent

    class ShowDeviceChallenge(
        val paymentMethodId: String,
        val purchaseToken: String,
        val payerUid: String
    ) : IncomingChallengeEvent
}
