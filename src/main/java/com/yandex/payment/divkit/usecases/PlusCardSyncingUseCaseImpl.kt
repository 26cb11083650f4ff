/*
 * Polls the payment API on the injected dispatcher, IO by default, up to ten times one second
 * apart, looking for the first YBMethod entry. A hit reports a found event with the attempt count
 * and returns the fetched list with that index. Ten misses report a not-found event, call
 * YBUtils.reset and return null.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlusCardSyncingUseCaseImpl(
    private val paymentApi: PaymentApi,
    private val eventReporter: ExtendedEventReporter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlusCardSyncingUseCase {
    override suspend fun start(): PlusCardSyncingUseCase.PlusCardSyncingData? {
        return withContext(dispatcher) {
            var attempts = 0
            var plusCardIndex = -1
            var available = false
            var methods: List<PaymentMethod> = listOf()
            // Polls the payment methods until the Plus card shows up or the attempts run out
            run search@{
                repeat(10) {
                    // The wait comes before each fetch, so even a first-try hit takes about a
                    // second, and ten misses take about ten.
                    delay(1_000)
                    attempts++
                    val container = paymentApi.paymentMethods()
                    // An error only ends this attempt, and the loop goes on; methods keeps the
                    // last successful list.
                    when (container) {
                        is Result.Error -> return@repeat
                        is Result.Success ->
                            methods = container.value
                    }
                    plusCardIndex = methods.indexOfFirst { it is PaymentMethod.YBMethod }
                    if (plusCardIndex != -1) {
                        available = true
                        eventReporter.reportEvent(
                            PaymentAnalytics.analytics().plusCardSyncFound(attempts)
                        )
                        // Leaves the whole run block and skips the remaining attempts; a hit on
                        // the third fetch reports 3.
                        return@search
                    }
                }
            }
            if (!available) {
                eventReporter.reportEvent(PaymentAnalytics.analytics().plusCardSyncNotFound())
                YBUtils.reset()
                return@withContext null
            }
            PlusCardSyncingUseCase.PlusCardSyncingData(methods, plusCardIndex)
        }
    }
}
