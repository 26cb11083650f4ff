package com.yandex.passport.common.mvi

import kotlinx.coroutines.flow.Flow

/**
 * Like [Middleware], but also sees the store's state.
 */
interface Actor<A, S> {
    fun act(actions: Flow<A>, state: Flow<S>): Flow<A>
}
