/*
 * Turns a card newly entered on the preselect screen into a selected option for the caller's
 * action, after switching to loading and hiding the button.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import com.yandex.payment.sdk.model.data.SelectedOption
import com.yandex.xplat.payment.sdk.NewCard

internal class PreselectPayViewModel(
    private val action: (SelectedOption) -> Unit,
) : PreselectBindBaseViewModel() {

    override fun handleNewCard(card: NewCard) {
        mutableScreenState.value = ScreenState.Loading
        mutableButtonState.value = ButtonState.Gone
        action(SelectedOption.createFromNewCard(card))
    }

}
