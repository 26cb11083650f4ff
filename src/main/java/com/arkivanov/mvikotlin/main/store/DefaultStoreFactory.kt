/*
 * Builds a DefaultStore from the initial state, the optional bootstrapper, a freshly created
 * executor and the reducer. It runs init right away when autoInit is true. The name argument is
 * accepted but not used here.
 */
package com.arkivanov.mvikotlin.main.store

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

/**
 * The default implementation of a [StoreFactory]
 */
class DefaultStoreFactory : StoreFactory {
    override fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String?,
        autoInit: Boolean,
        initialState: State,
        bootstrapper: Bootstrapper<Action>?,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message>
    ): Store<Intent, State, Label> =
        DefaultStore(
            initialState = initialState,
            bootstrapper = bootstrapper,
            executor = executorFactory(),
            reducer = reducer
        ).apply {
            // With autoInit false the store is returned unwired, and intents accepted before init
            // reach no executor.
            if (autoInit) {
                init()
            }
        }
}
