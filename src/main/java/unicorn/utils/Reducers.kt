/*
 * Combines reducers by feeding each one's output state into the next, in list order; with an empty
 * list the state comes back unchanged.
 */
package unicorn.utils

import unicorn.core.Event
import unicorn.core.LoggingReducer
import unicorn.core.Reducer

object Reducers {
    private fun <S> combine(
        list: List<Reducer<S>>,
        state: S,
        event: Event
    ): S = list.fold(state) { currentState, reducer ->
        reducer.reduce(currentState, event)
    }

    fun <S> combineReducers(list: List<Reducer<S>>): Reducer<S> = LoggingReducer { state, event ->
        combine(list, state, event)
    }
}
