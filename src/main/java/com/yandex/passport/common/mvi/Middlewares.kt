package com.yandex.passport.common.mvi

/**
 * The middlewares of one store, in the order they are wired.
 */
interface Middlewares<A> {
    fun get(): List<Middleware<A>>
}
