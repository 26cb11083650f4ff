/*
 * Reloads the payer's payment methods: it reports the get-methods analytics event, then runs the
 * blocking backend call on the dispatcher.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReinitPaymentUseCaseImpl(
    private val paymentApi: PaymentApi,
    private val eventReporter: ExtendedEventReporter,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : ReinitPaymentUseCase {

    override suspend fun reloadMethods(): Result<List<PaymentMethod>> {
        eventReporter.reportEvent(PaymentAnalytics.events.getPaymentMethods())
        // The backend call blocks until it answers, so it runs on the dispatcher, IO by default,
        // and the caller resumes on its own context.
        return withContext(dispatcher) { paymentApi.paymentMethods() }
    }
}
