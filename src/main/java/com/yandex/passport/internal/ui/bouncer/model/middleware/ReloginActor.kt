/*
 * Handles each Relogin action with the login properties from the state, with the uid replaced by
 * the account's uid, so the sign-in screen opens for that account with isRelogin set. The device
 * accounts are read afresh for each action, so the preselection reflects the accounts as they are
 * at that moment.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Signs an account in again: the sign-in screen for that uid, with the account preselected when
 * this device holds it.
 */
@Suppress("UNUSED_PARAMETER")
internal class ReloginActor(
    properties: Properties,
    private val accountsRetriever: AccountsRetriever,
    flagRepository: FlagRepository,
) : Actor<BouncerAction, BouncerState> {

    /**
     * Without login properties, nothing is looked up and the answer is Error.
     */
    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.Relogin>().withState(state) { action, bouncerState ->
            val loginProperties = bouncerState.loginProperties
                ?: return@withState BouncerAction.Error(TAG, "No login properties for the relogin")
            // When the device does not hold the uid, the account is null: the screen opens with
            // nothing preselected, but it still targets the uid through the properties.
            val account = accountsRetriever.retrieve().findByUid(action.uid)
            // Whether the user can go back is taken from the action unchanged.
            BouncerAction.ShowMansion(
                properties = loginProperties.copy(uid = action.uid.toPassportUidImpl()),
                selectedAccount = account,
                isRelogin = true,
                canGoBack = action.canGoBack,
            )
        }

    private companion object {
        const val TAG = "ReloginActor"
    }
}
