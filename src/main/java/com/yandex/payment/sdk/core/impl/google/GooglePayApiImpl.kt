/*
 * Exposes Google Pay payment as PaymentApi.GooglePayApi. Each pay request goes straight to
 * GooglePayWrapper, which later reports a token or an error through the given completion.
 */
package com.yandex.payment.sdk.core.impl.google

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.GooglePayToken
import com.yandex.payment.sdk.core.data.OrderDetails
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.payment.sdk.PayBinding

class GooglePayApiImpl(
    private val googlePayWrapper: GooglePayWrapper,
    private val payBinding: PayBinding,
    private val availabilityChecker: GooglePaymentModel.AvailabilityChecker
) : PaymentApi.GooglePayApi {
    override fun pay(orderDetails: OrderDetails, completion: Result<GooglePayToken, PaymentKitError>) {
        // Both outcomes arrive asynchronously, after the hosting Activity returns its result.
        googlePayWrapper.payWithResult(orderDetails, completion)
    }
}
