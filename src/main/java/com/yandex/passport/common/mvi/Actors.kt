package com.yandex.passport.common.mvi

/**
 * The actors of one store, in the order they are wired.
 */
interface Actors<A, S> {
    fun get(): List<Actor<A, S>>
}
