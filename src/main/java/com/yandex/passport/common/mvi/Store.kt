/*
 * Runs a loop where source wishes become actions through the mapper, each action is reduced into
 * the state, and actors and middlewares turn actions into more actions fed back into the same
 * stream. Call wireWith before bindSource, because the shared flow has no replay and drops actions
 * emitted with no collector.
 */
package com.yandex.passport.common.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

abstract class Store<W, A, S>(
    private val reducer: Reducer<S, A>,
    private val actors: Actors<A, S>,
    private val middlewares: Middlewares<A>,
    private val wishMapper: WishMapper<W, S, A>,
    initialState: S,
) {
    protected val stateFlow = MutableStateFlow(initialState)
    /**
     * Emitters suspend only once five actions are buffered ahead of a slow collector.
     */
    protected val sharedFlow = MutableSharedFlow<A>(extraBufferCapacity = 5)

    suspend fun bindRenderer(viewer: Renderer<S>) {
        stateFlow.collect { state ->
            viewer.render(state)
        }
    }

    suspend fun bindSource(source: Source<W>) {
        source.flow().map {
            // The mapper sees the state at the moment the wish arrives.
            wishMapper.map(it, stateFlow.value)
        }.collect(sharedFlow)
    }

    open fun wireWith(coroutineScope: CoroutineScope) {
        sharedFlow.onEach { action ->
            val oldStateValue = stateFlow.value
            val newStateValue = reducer.reduce(stateFlow.value, action)

            if (oldStateValue != newStateValue) {
                stateFlow.emit(newStateValue)
            }
        }.launchIn(coroutineScope)

        // Each actor receives every action and the live state, and the actions it returns reenter
        // the stream, reaching the reducer and all actors again.
        val requestFlows: List<Flow<A>> = actors.get().map { actor -> actor.act(sharedFlow, stateFlow) }
        requestFlows.merge().onEach {
            sharedFlow.emit(it)
        }.launchIn(coroutineScope)

        val responseFlows: List<Flow<A>> = middlewares.get().map { it.accept(sharedFlow) }
        responseFlows.merge().onEach {
            sharedFlow.emit(it)
        }.launchIn(coroutineScope)
    }
}
