/*
 * Passes each pay-by-card result emitted into it back to the view model. Errors go to handleError
 * and successes to handleAdditionalPaymentAction, so collecting the payment flow with this
 * collector drives the payment's next step.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PayByCardResultCollector(
    private val viewModel: DKSelectViewModelRefactor
) : FlowCollector<Result<AdditionalPaymentAction>> {

    override suspend fun emit(result: Result<AdditionalPaymentAction>): Unit =
        handleResult(result)

    suspend fun handleResult(result: Result<AdditionalPaymentAction>) {
        when(result) {
            is Result.Error -> viewModel.handleError(result.error)
            is Result.Success -> viewModel.handleAdditionalPaymentAction(result.value)
        }
    }
}
