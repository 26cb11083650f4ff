/*
 * Turns each child-selection action into a request to open the auth screen, reusing the action's
 * login properties with the chosen child's uid as the selected uid and its login as the login
 * hint.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.ui.login.model.LoginAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class SelectChildMiddleware : Middleware<LoginAction> {

    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> {
        // Actions of any other type are dropped, so this stream emits only ShowNewAccount actions.
        return actions
            .filterIsInstance<LoginAction.ChildSelected>()
            .map { action ->
                // Call ShowNewAccount to open auth screen with selected child
                LoginAction.ShowNewAccount(
                    action.loginProperties.copy(
                        selectedUid = action.childAccount.uid,
                        loginHint = action.childAccount.login
                    )
                )
            }
    }
}
