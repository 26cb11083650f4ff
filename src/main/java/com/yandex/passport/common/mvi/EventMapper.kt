package com.yandex.passport.common.mvi

/**
 * Turns an event from outside the store (a web screen, another activity) into an action of the
 * store.
 */
interface EventMapper<E, A> {
    fun toAction(event: E): A
}
