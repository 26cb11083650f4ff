/*
 * Defines a closed set of follow-up actions for a payment flow, each variant carrying its own
 * data. Because the class is sealed, a when over it can be exhaustive without an else branch.
 * SHOW_3DS_TRUSTED_URLS, SHOW_SBP_OR_WEB_BANK and NONE override equals and hashCode to compare by
 * their fields. OPEN_IN_BROWSER, SHOW_CHALLENGE and HIDE_CHALLENGE keep identity equality, and
 * HIDE_3DS is a single object.
 */
package com.yandex.payment.sdk.core.data

import android.net.Uri
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

internal sealed class AdditionalPaymentAction {
    /**
     * Does not override equals, so two instances with the same url are still unequal.
     */
    class OPEN_IN_BROWSER(
        val url: String
    ): AdditionalPaymentAction()

    class SHOW_3DS_TRUSTED_URLS(
        val url: String,
        val trustedUrls: List<String>
    ): AdditionalPaymentAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SHOW_3DS_TRUSTED_URLS) return false

            if (url != other.url) return false
            // List equality checks the elements in order, so the same URLs in a different order
            // make the actions unequal.
            if (trustedUrls != other.trustedUrls) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + trustedUrls.hashCode()
            return result
        }

        override fun toString(): String {
            return "SHOW_3DS_TRUSTED_URLS(url=$url, trustedUrls=$trustedUrls)"
        }
    }

    /**
     * A singleton object, so every HIDE_3DS reference is the same instance.
     */
    object HIDE_3DS: AdditionalPaymentAction()

    /**
     * Compared by identity, since neither equals nor hashCode is overridden here.
     */
    class SHOW_CHALLENGE(
        val challengeInfo: MobilePaymentChallenge
    ): AdditionalPaymentAction()

    class HIDE_CHALLENGE(
        val challengeType: String
    ): AdditionalPaymentAction()

    class SHOW_SBP_OR_WEB_BANK(
        val uri: Uri,
        val qrcId: String
    ): AdditionalPaymentAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SHOW_SBP_OR_WEB_BANK) return false

            // Uri equality is delegated to the Uri class's own equals.
            if (uri != other.uri) return false
            if (qrcId != other.qrcId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + qrcId.hashCode()
            return result
        }

        override fun toString(): String {
            return "SHOW_SBP_OR_WEB_BANK(uri=$uri, qrcId=$qrcId)"
        }
    }

    /**
     * Wraps a PaymentPollingResult, and equality is delegated entirely to that result.
     */
    class NONE(
        val pollingResult: PaymentPollingResult
    ): AdditionalPaymentAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NONE) return false

            if (pollingResult != other.pollingResult) return false

            return true
        }

        override fun hashCode(): Int {
            return pollingResult?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NONE(pollingResult=$pollingResult)"
        }
    }
}
