/*
 * Sends each polling result into the view model. Errors become an error screen state, and
 * successes go to the additional-action handler.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.flow.FlowCollector

private class PollingResultCollector(
    private val viewModel: DKSelectViewModel,
) : FlowCollector<Result<AdditionalPaymentAction, PaymentKitError>> {
    override suspend fun emit(value: Result<AdditionalPaymentAction, PaymentKitError>) {
        when (value) {
            is Result.Error -> {
                // Once polling is cancelled, late errors are dropped and leave the current screen
                // state as it is.
                if (!viewModel.isPollingCancelled) {
                    viewModel._state.value = SelectScreenState.Error(value.error)
                }
            }

            is Result.Success -> {
                viewModel.handleAdditionalAction(value.value)
            }
        }
    }
}
