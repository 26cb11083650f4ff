/*
 * Sets a payment button to enabled, or to disabled with one of two reasons: no selected method or
 * invalid CVN.
 */
package com.yandex.payment.sdk.datasource.payment.interfaces

internal interface PaymentButton {
    sealed class State {
        object Enabled : State()
        class Disabled(val reason: DisableReason) : State()
    }

    fun setState(state: State)

    enum class DisableReason {
        NoSelectedMethod, InvalidCvn
    }
}
