/*
 * A no-argument callback that finishes the payment through the final-state handler.
 */
package com.yandex.payment.sdk.ui.common

internal class FinalStateResultFragmentCallback(
    private val finalStateHandler: SelectFragmentCallbacks.FinalStateHandler,
    private val selectFragmentCallbacks: SelectFragmentCallbacks,
) : () -> Unit {
    /**
     * The payment callbacks and the debug flag are read when invoked, not when this object is
     * built.
     */
    override fun invoke() {
        finalStateHandler.finishPayment(
            selectFragmentCallbacks.getPaymentCallbacks(),
            selectFragmentCallbacks.getPaymentComponent().getConfig().isDebug
        )
    }
}
