/*
 * Handles each CreateProfile action against the bouncer state current when it arrives, and answers
 * with exactly one next action. singleOrNull yields a master only when the list has exactly one
 * entry, so an empty list and a list of several both go to ShowChooseMaster. With one master, the
 * login properties and a device account of that master are both required, and either one missing
 * ends in Error. Otherwise the sign-in screen opens with the uid of the found account as the
 * profile owner.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.RoundaboutAccount
import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * A new profile goes under a master account: with one master the registration opens for it at
 * once, with several the user chooses the master first.
 */
internal class CreateProfileActor(
    private val findMasterUidAccountUseCase: FindMasterUidAccountUseCase,
) : Actor<BouncerAction, BouncerState> {

    /**
     * The master count is checked before the state, so the chooser opens even when the state has
     * no login properties.
     */
    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.CreateProfile>().withState(state) { action, bouncerState ->
            val master = action.masters.singleOrNull()
                ?: return@withState BouncerAction.ShowChooseMaster(action.masters)
            val properties = bouncerState.loginProperties
                ?: return@withState BouncerAction.Error(TAG, "No login properties for the new profile")
            // The device account is looked up by the master's uid, and uidForProfile below takes
            // the uid of the account that was found.
            val account = findMasterUidAccountUseCase.execute(FindMasterUidAccountUseCase.Params(master.uid))
                ?: return@withState BouncerAction.Error(TAG, "No account of master ${master.uid.value} on the device")
            // Missing parameters give an empty account list here, but canGoBack stays true either
            // way, unlike the AddNewAccount wish, where it follows the list.
            val accounts = bouncerState.bouncerParameters
                ?.let { RoundaboutAccount.extractModernAccounts(it.regularAccounts) }
                .orEmpty()
            BouncerAction.ShowMansion(
                properties = properties,
                accounts = accounts,
                isRelogin = false,
                canGoBack = true,
                uidForProfile = account.uid,
            )
        }

    private companion object {
        const val TAG = "CreateProfileActor"
    }
}
