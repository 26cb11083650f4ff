/*
 * Contract for the card action button: a hidden, disabled or enabled state, each visible state
 * with a title, plus one click callback.
 */
package com.yandex.payment.sdk.datasource.bind.interfaces

internal interface CardActionButton {
    sealed class State {
        object Gone : State()
        class Disabled(val title: CardButtonTitle) : State()
        class Enabled(val title: CardButtonTitle) : State()
    }

    fun setState(state: State)
    fun setCallback(callback: () -> Unit)
}
