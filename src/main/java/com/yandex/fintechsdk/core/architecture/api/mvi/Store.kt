/*
 * Exposes observable state, accepts intents run with a StoreContext, and streams one-off side
 * effects.
 */
package com.yandex.fintechsdk.core.architecture.api.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Store<STATE, SIDE_EFFECT> {

    val state: StateFlow<STATE>

    fun send(intent: suspend StoreContext<STATE, SIDE_EFFECT>.() -> Unit)

    val sideEffects: Flow<SIDE_EFFECT>
}
