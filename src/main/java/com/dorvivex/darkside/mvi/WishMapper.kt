package com.dorvivex.darkside.mvi

/**
 * Converts a wish into an action using the store's current state.
 */
interface WishMapper<W, S, A> {
    fun map(wish: W, state: S): A
}
