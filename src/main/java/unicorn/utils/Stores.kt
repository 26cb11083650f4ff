/*
 * Builds a Store either from one reducer or from a list of reducers that run in order, each on the
 * state left by the one before.
 */
package unicorn.utils

import unicorn.core.Middleware
import unicorn.core.Reducer
import unicorn.core.Store

fun <S> createStore(
    reducer: Reducer<S>,
    middlewares: List<Middleware<S>>,
    state: S
): Store<S> = Store(state, reducer, middlewares)

fun <S> createCombinedStore(
    reducers: List<Reducer<S>>,
    middlewares: List<Middleware<S>>,
    state: S
): Store<S> = createStore(
    reducer = Reducers.combineReducers(reducers),
    middlewares = middlewares,
    state = state
)
