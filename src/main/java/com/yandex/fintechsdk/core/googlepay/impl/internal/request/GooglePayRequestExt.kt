/*
 * Converts the public request model into a Wallet PaymentDataRequest, parsing the Json variant's
 * string with PaymentDataRequest.fromJson.
 */
package com.yandex.fintechsdk.core.googlepay.impl.internal.request

import com.google.android.gms.wallet.PaymentDataRequest
import com.yandex.fintechsdk.core.googlepay.api.model.GooglePayRequest

internal fun GooglePayRequest.toPaymentDataRequest(): PaymentDataRequest =
    when (this) {
        is GooglePayRequest.Json -> PaymentDataRequest.fromJson(request)
    }
