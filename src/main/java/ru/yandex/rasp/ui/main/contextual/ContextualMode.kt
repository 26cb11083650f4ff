/*
 * Holds at most one contextual panel in a state flow, where null means no panel. Setting a panel
 * replaces the current one, and collectors receive only the latest value.
 */
package ru.yandex.rasp.ui.main.contextual

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContextualMode {

    private val mutableState = MutableStateFlow<ContextualPanel?>(null)
    val state: StateFlow<ContextualPanel?> = mutableState.asStateFlow()

    fun hasPanel(): Boolean = mutableState.value != null

    fun setPanel(panel: ContextualPanel) {
        mutableState.value = panel
    }

    fun clear() {
        mutableState.value = null
    }
}
