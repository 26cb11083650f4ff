package com.yandex.payment.sdk.core.data

import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolvedPromise
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator

/**
 * Offers Google Pay only when the backend allows it and the device can pay with it; the other
 * methods pass through unchanged.
 */
internal class DefaultPaymentMethodsDecorator(
    private val googlePayAvailabilityChecker: GooglePaymentModel.AvailabilityChecker
) : PaymentMethodsDecorator {
    override fun decorate(methods: AvailableMethods): XPromise<AvailableMethods> {
        if (!methods.isGooglePayAvailable) {
            return resolvedPromise(methods)
        }
        return googlePayAvailabilityChecker.isAvailable().then { available ->
            methods.toBuilder().setGooglePayAvailable(available).build()
        }
    }
}
