/*
 * Handles polling results for the view model. An error is written straight into screenState as
 * SelectScreenState.Error without going through handleError. A success goes to
 * handleAdditionalPaymentAction, the same as a pay-by-card result.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.flow.FlowCollector

internal class StartPollingResultCollector(
    private val viewModel: DKSelectViewModelRefactor
) : FlowCollector<Result<AdditionalPaymentAction>> {

    override suspend fun emit(result: Result<AdditionalPaymentAction>): Unit =
        handleResult(result)

    suspend fun handleResult(result: Result<AdditionalPaymentAction>) {
        when (result) {
            is Result.Error -> viewModel.screenState.value = SelectScreenState.Error(result.error)
            is Result.Success -> viewModel.handleAdditionalPaymentAction(result.value)
        }
    }
}
