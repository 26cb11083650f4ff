package com.yandex.passport.internal.ui.bouncer.model.middleware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Maps each action together with the state the store holds when the action arrives; the store
 * hands its actors a state flow, so the first value is the current state.
 */
internal fun <A, S, R> Flow<A>.withState(state: Flow<S>, transform: suspend (A, S) -> R): Flow<R> =
    map { action -> transform(action, state.first()) }
