/*
 * Handles each DeleteAccount action by running the delete use case, which returns a Result. On
 * success the accounts are loaded again with the login properties from the state, so the list
 * drops the deleted account. On failure the action is Error, carrying the exception, with its
 * message or else its class name as the text.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Deletes the account the user chose to delete from the list, then loads the accounts again.
 */
internal class DeleteAccountActor(
    private val deleteAccountUseCase: DeleteAccountUseCase,
) : Actor<BouncerAction, BouncerState> {

    /**
     * The state is read once, when the action arrives; if it has no login properties, the account
     * is still deleted and the answer is Error.
     */
    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.DeleteAccount>().withState(state) { action, bouncerState ->
            deleteAccountUseCase.execute(action.accountToDelete).fold(
                onSuccess = {
                    bouncerState.loginProperties?.let { BouncerAction.LoadAccounts(it) }
                        ?: BouncerAction.Error(TAG, "No login properties to load the accounts with")
                },
                onFailure = { BouncerAction.Error(TAG, it.message ?: it.javaClass.simpleName, it) },
            )
        }

    private companion object {
        const val TAG = "DeleteAccountActor"
    }
}
