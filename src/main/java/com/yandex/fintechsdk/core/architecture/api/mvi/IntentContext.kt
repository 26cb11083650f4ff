package com.yandex.fintechsdk.core.architecture.api.mvi

/**
 * Receiver of an intent sent through processIntent: wraps the store's context.
 */
class IntentContext<STATE, SIDE_EFFECT>(
    val context: StoreContext<STATE, SIDE_EFFECT>,
) {

    val reduce: suspend ((STATE) -> STATE) -> Unit
        get() = context.reduce
}
