package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.mvi.Store
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerActors
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewares
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The bouncer's store: wishes of the screen and events of the web screen and of the fallback
 * become actions, which the middlewares and actors carry on and the reducer folds into the state.
 */
internal class BouncerModel(
    reducer: BouncerReducer,
    actors: BouncerActors,
    middlewares: BouncerMiddlewares,
    wishMapper: BouncerWishMapper,
    private val events: BouncerEvents,
) : Store<BouncerWish, BouncerAction, BouncerState>(
    reducer = reducer,
    actors = actors,
    middlewares = middlewares,
    wishMapper = wishMapper,
    initialState = BouncerState(),
) {

    val state: StateFlow<BouncerState> get() = stateFlow

    /**
     * Wires the store in [scope] and feeds it the events; everything stops with the scope.
     */
    fun start(scope: CoroutineScope) {
        wireWith(scope)
        events.events.onEach { sharedFlow.emit(events.toAction(it)) }.launchIn(scope)
    }
}
