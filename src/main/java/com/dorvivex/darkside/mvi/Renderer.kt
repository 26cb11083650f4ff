package com.dorvivex.darkside.mvi

/**
 * Shows each new state.
 */
interface Renderer<S> {
    fun invoke(state: S)
}
