/*
 * Action bound to a button: either send a given UI event, or cancel.
 */
package com.yandex.passport.sloth.ui.error

import com.yandex.passport.sloth.ui.SlothUiEvent

internal sealed interface ButtonAction {
    data class SendUiEvent(val event: SlothUiEvent) : ButtonAction

    data object Cancel : ButtonAction
}
