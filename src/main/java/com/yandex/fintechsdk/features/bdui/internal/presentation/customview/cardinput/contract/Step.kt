package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract

internal sealed interface Step {

    // Only a card binding step with locked inputs counts as locked
    val isLocked: Boolean
        get() = this is CardBinding && isInputsLocked

    data object CardNumber : Step

    data object CardExpirationDate : Step

    data object CardCvv : Step

    /**
     * Inputs default to unlocked, so a plain CardBinding() has isLocked false.
     */
    data class CardBinding(val isInputsLocked: Boolean = false) : Step
}
