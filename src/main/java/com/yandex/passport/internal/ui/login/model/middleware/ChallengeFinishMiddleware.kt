/*
 * Maps every ChallengeFinished login action to its outcome and drops all other actions.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeFinishMiddleware : Middleware<LoginAction> {
    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.ChallengeFinished>()
            .map {
                // A true result routes on with the same loginParameters. False always ends the
                // login as Forbidden, never as an error.
                if (it.result) {
                    LoginAction.Route(it.loginParameters)
                } else {
                    LoginAction.OnResult(LoginResult.Forbidden)
                }
            }
    }
}
