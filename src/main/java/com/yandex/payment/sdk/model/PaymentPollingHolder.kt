/*
 * Keeps the latest polling outcome of a payment while letting its listener change. startPolling
 * marks the state as Loading and returns a single fixed Completion. That Completion records
 * Success or Error in state and then forwards the outcome to whichever delegate is current.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result

internal class PaymentPollingHolder {

    /**
     * The same instance is returned by every startPolling call, so its result always lands here
     * first.
     */
    private val completion = Completion()

    var state: PollingState = PollingState.Idle
        private set

    /**
     * Swaps the listener without changing state. A result that has already arrived is not
     * replayed, so a late listener has to read state.
     */
    fun setCompletion(completion: Result<PaymentPollingResult, PaymentKitError>) {
        this.completion.setDelegate(completion)
    }

    fun startPolling(completion: Result<PaymentPollingResult, PaymentKitError>): Result<PaymentPollingResult, PaymentKitError> {
        state = PollingState.Loading
        this.completion.setDelegate(completion)
        return this.completion
    }

    private inner class Completion: Result<PaymentPollingResult, PaymentKitError> {
        private var delegate: Result<PaymentPollingResult, PaymentKitError>? = null

        fun setDelegate(delegate: Result<PaymentPollingResult, PaymentKitError>?) {
            this.delegate = delegate
        }

        /**
         * The state is updated before the delegate is called, so the delegate sees the final
         * state. With no delegate set, the result is only recorded.
         */
        override fun onSuccess(value: PaymentPollingResult) {
            state = PollingState.Success(value)
            delegate?.onSuccess(value)
        }

        override fun onFailure(error: PaymentKitError) {
            state = PollingState.Error(error)
            delegate?.onFailure(error)
        }
    }

    sealed class PollingState {
        object Idle : PollingState()
        object Loading : PollingState()
        class Success(val result: PaymentPollingResult) : PollingState()
        class Error(val error: PaymentKitError) : PollingState()
    }
}
