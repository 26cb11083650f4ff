/*
 * Sealed set of follow-up actions after a payment step, so a when over it can be exhaustive.
 */
package com.yandex.payment.sdk.model.data

import android.net.Uri
import com.yandex.payment.sdk.core.data.PaymentPollingResult

internal sealed class AdditionalPaymentAction {
    /**
     * Only variant without data.
     */
    object HIDE_3DS : AdditionalPaymentAction()
    data class NONE(val pollingResult: PaymentPollingResult) : AdditionalPaymentAction()
    data class SHOW_3DS(val url: String) : AdditionalPaymentAction()
    data class SHOW_SBP(val uri: Uri) : AdditionalPaymentAction()
}
