/*
 * Exception with code "payment_auth.required" that keeps the payment-auth URL and context id taken
 * from a response.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.api.PassportPaymentAuthArguments
import com.yandex.passport.internal.network.response.PaymentAuthArguments

public class PassportPaymentAuthRequiredException(
    arguments: PaymentAuthArguments
) : PassportRuntimeUnknownException("payment_auth.required") {
    private val paymentAuthUrl = arguments.paymentAuthUrl
    private val paymentAuthContextId = arguments.paymentAuthContextId
    /**
     * Builds a new arguments object on every read, passing an empty list as the third value.
     */
    public val paymentAuthArguments: PassportPaymentAuthArguments
        get() = PaymentAuthArguments(paymentAuthUrl, paymentAuthContextId, emptyList())
}
