/*
 * Contract for the card screen, driven by a sealed set of states: idle, loading, error, or one of
 * two success outcomes.
 */
package com.yandex.payment.sdk.datasource.bind.interfaces

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult

internal interface CardScreen {
    sealed class State {
        object Idle : State()
        object Loading : State()
        class Error(val error: PaymentKitError) : State()
        /**
         * Its polling result is private, so holders of this state cannot read it back.
         */
        class SuccessPay(
            private val pollingResult: PaymentPollingResult
        ) : State()

        class SuccessBind(val card: BoundCard) : State()
    }

    fun setState(state: State)
}
