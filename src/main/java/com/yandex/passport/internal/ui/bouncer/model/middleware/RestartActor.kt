/*
 * Turns each Restart action into LoadAccounts with the login properties from the state, the same
 * step the Back wish takes. The action carries no data, so everything the restart needs comes from
 * the state.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Starts the bouncer again from the accounts with the properties it was opened with.
 */
internal class RestartActor : Actor<BouncerAction, BouncerState> {

    /**
     * Without login properties there is nothing to load accounts with, and the answer is Error.
     */
    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.Restart>().withState(state) { _, bouncerState ->
            bouncerState.loginProperties?.let { BouncerAction.LoadAccounts(it) }
                ?: BouncerAction.Error(TAG, "No login properties to restart with")
        }

    private companion object {
        const val TAG = "RestartActor"
    }
}
