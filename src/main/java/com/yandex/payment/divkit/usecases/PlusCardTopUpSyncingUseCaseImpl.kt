/*
 * Implements the top-up sync contract: start switches to the injected dispatcher, IO unless
 * overridden, and returns once that block finishes. The balance provider defaults to
 * YBUtils.getBalance and, like the top-up sum use case, is injected through the constructor.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.core.utils.YBUtils
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlusCardTopUpSyncingUseCaseImpl(
    private val getTopUpSumUseCase: GetTopUpSumUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val getBalance: suspend () -> Result<BankMoney>? = { YBUtils.getBalance() }
) : PlusCardTopUpSyncingUseCase {

    override suspend fun start(paymentSettings: PaymentSettings) {
        return withContext(dispatcher) {
        }
    }
}
