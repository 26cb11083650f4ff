package com.yandex.fintechsdk.flows.payment.kit.internal.model

import android.os.Parcelable
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentToken
import com.yandex.fintechsdk.flows.payment.kit.api.model.VerificationParams
import kotlinx.parcelize.Parcelize

/**
 * What a started flow does. Travels in the payment intent; [name] is what analytics and the
 * performance metrics call it.
 */
internal sealed class Scenario(val name: String) : Parcelable {

    @Parcelize
    data class Payment(
        val purchase: PaymentToken,
        val email: String?,
        val isAnonymous: Boolean,
    ) : Scenario("payment")

    @Parcelize
    data class CardBinding(val verificationToken: String?) : Scenario("card_binding")

    @Parcelize
    data class SbpTokenBinding(val verificationToken: String?) : Scenario("sbp_token_binding")

    @Parcelize
    data class GooglePlayBinding(val data: GooglePlayBindingData) : Scenario("google_play_binding")

    @Parcelize
    data class GooglePlayBindingData(val verificationToken: String?) : Parcelable

    @Parcelize
    data class Verification(val params: VerificationParams) : Scenario("verification")

    @Parcelize
    data class TransportCards(val decision: TransportCardsDecision) : Scenario("transport_cards")

    /**
     * The transport-card deeplink and the extra body sent with it to decide the next screen.
     */
    @Parcelize
    data class TransportCardsDecision(
        val deeplink: String,
        val params: Map<String, String>,
    ) : Parcelable

    @Parcelize
    data class DynamicLinkFlow(
        val deeplink: String,
        val type: String,
        val url: String,
    ) : Scenario("dynamic_link")

    @Parcelize
    data object Unbinding : Scenario("unbinding")

    @Parcelize
    data object TransportBanner : Scenario("transport_banner")
}
