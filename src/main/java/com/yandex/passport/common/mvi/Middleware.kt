package com.yandex.passport.common.mvi

import kotlinx.coroutines.flow.Flow

/**
 * Turns the actions it picks out of the stream into new actions, which go back into the stream.
 */
interface Middleware<A> {
    fun accept(actions: Flow<A>): Flow<A>
}
