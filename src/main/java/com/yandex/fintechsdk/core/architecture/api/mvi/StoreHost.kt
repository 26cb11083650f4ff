package com.yandex.fintechsdk.core.architecture.api.mvi

/**
 * An interface that can be implemented by classes that need a store.
 *
 * @param [STATE] The type of the state.
 * @param [SIDE_EFFECT] The type of the side effect.
 */
interface StoreHost<STATE : Any, SIDE_EFFECT : Any> {
    /**
     * Returns a store.
     */
    val store: Store<STATE, SIDE_EFFECT>
}
