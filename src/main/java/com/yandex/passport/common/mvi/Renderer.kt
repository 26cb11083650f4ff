package com.yandex.passport.common.mvi

/**
 * Shows each new state of the store.
 */
interface Renderer<S> {
    fun render(state: S)
}
