/*
 * Gives intents two operations: replacing state and posting side effects.
 */
package com.yandex.fintechsdk.core.architecture.api.mvi

data class StoreContext<STATE, SIDE_EFFECT>(
    val reduce: suspend ((STATE) -> STATE) -> Unit,
    val postSideEffect: suspend (SIDE_EFFECT) -> Unit,
)
