package com.yandex.passport.common.mvi

/**
 * Makes the store's next state from its state and an action; no side effects.
 */
interface Reducer<S, A> {
    fun reduce(state: S, action: A): S
}
