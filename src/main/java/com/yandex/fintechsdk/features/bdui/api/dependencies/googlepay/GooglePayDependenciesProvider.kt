/*
 * Supplies the Google Pay request, merchant id and controller on demand. Each is nullable, so
 * callers must handle its absence.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay

import com.yandex.fintechsdk.core.googlepay.api.GooglePayController
import com.yandex.fintechsdk.core.googlepay.api.model.GooglePayRequest

interface GooglePayDependenciesProvider {

    fun getPaymentRequest(): GooglePayRequest?

    fun getMerchantId(): String?

    fun getGooglePayController(): GooglePayController?
}
