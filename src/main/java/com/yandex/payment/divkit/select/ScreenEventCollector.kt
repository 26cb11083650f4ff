/*
 * Maps each screen event from the view model's uiEvents to an action on the select fragment. The
 * bind and SBP screens open through the fragment's callbacks, errors appear as a snackbar, and a
 * top-up attaches a payment view. Event types not listed fall to else and are ignored.
 */
package com.yandex.payment.divkit.select

import androidx.lifecycle.lifecycleScope
import com.yandex.payment.sdk.core.utils.YBUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventCollector(
    private val fragment: DKSelectFragment,
) : FlowCollector<SelectScreenEvents> {
    override suspend fun emit(value: SelectScreenEvents) {
        handleScreenEvent(value)
    }

    private suspend fun handleScreenEvent(events: SelectScreenEvents) {
        when (events) {
            is SelectScreenEvents.OpenBind -> {
                // Null means no fragment is passed to the bind screen, unlike the CVV path, which
                // passes a CvvConfirmFragment.
                fragment.callbacks.openBindScreen(null, events.isBackButtonEnabled)
            }

            is SelectScreenEvents.ShowErrorSnackBar -> {
                // title is a string resource id, resolved with the fragment's getString.
                fragment.callbacks.showSnackBar(fragment.getString(events.title))
            }

            is SelectScreenEvents.StartTopUp -> {
                // Polling stops before the top-up view is attached to the root container, and that
                // view is bound to the fragment's lifecycle scope.
                fragment.viewModel.stopPolling()
                YBUtils.attachPaymentView(
                    events.amount,
                    fragment.requireActivity(),
                    fragment.binding.rootContainer,
                    fragment.lifecycleScope,
                )
            }
            is SelectScreenEvents.OpenSbp -> {
                fragment.callbacks.startSbpOperation(
                    fragment.sbpReturnUrl,
                    events.sbpOperation,
                    events.isBackButtonEnabled,
                    events.selectedBankScheme,
                )
            }
            else -> Unit
        }
    }
}
