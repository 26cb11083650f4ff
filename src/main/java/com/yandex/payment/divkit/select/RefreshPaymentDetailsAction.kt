package com.yandex.payment.divkit.select

/**
 * One-time refresh action that delegates to the container DKSelectViewModelRefactor.
 */
internal class RefreshPaymentDetailsAction(
    private val refactor: DKSelectViewModelRefactor
) {
    /** Refresh payment context: refreshPaymentDetails(). */
    suspend operator fun invoke() {
        // This suspends until the container's refresh returns, and each call refreshes again.
        refactor.refreshPaymentDetails()
    }
}
