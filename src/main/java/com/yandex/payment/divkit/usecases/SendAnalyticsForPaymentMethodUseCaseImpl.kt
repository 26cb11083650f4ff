/*
 * Reports the start of a payment as a pay event, named after the method's option name.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.datasource.payment.toOptionName
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class SendAnalyticsForPaymentMethodUseCaseImpl(
    private val eventReporter: ExtendedEventReporter,
) : SendAnalyticsForPaymentMethodUseCase {

    override fun sendPaymentStarted(method: PaymentMethod) {
        // PAY is the event's action, and toOptionName turns the method into the option name the
        // event carries.
        eventReporter.reportEvent(PaymentAnalytics.events.paymentEvent(PAY, method.toOptionName()))
    }

    private companion object {
        const val PAY = "pay"
    }
}
