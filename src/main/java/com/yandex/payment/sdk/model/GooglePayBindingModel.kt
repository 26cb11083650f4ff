package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.payment.sdk.PayBinding

/**
 * Binds a Google Pay token to the payer; completion gets the bound payment method id on the main
 * thread.
 */
internal class GooglePayBindingModel(
    private val bindingService: PayBinding
) {

    fun bind(googlePayToken: String, orderTag: String, completion: Result<String, PaymentKitError>) {
        bindingService.bindGooglePayToken(googlePayToken, orderTag).then({ info ->
            runOnMainThread { completion.onSuccess(info.paymethodId) }
        }, { error ->
            runOnMainThread { completion.onFailure(PaymentKitError.fromExternalError(error)) }
        })
    }
}
