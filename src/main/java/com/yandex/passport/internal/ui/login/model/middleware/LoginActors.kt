/*
 * Gathers the six login actors injected through the constructor and hands them back as one list in
 * a fixed order.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Actor
import com.dorvivex.darkside.mvi.Actors
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginState

internal class LoginActors(
    private val deleteAccount: DeleteAccountActor,
    private val getClientToken: GetClientTokenActor,
    private val verifyResult: VerifyResultActor,
    private val finishRegistration: FinishRegistrationActor,
    private val processEvent: ProcessEventActor,
    private val route: RouteActor
) : Actors<LoginAction, LoginState> {
    /**
     * Each call builds a new list, but it holds the same injected actor instances every time.
     */
    override fun get(): List<Actor<LoginAction, LoginState>> {
        return listOf(
            deleteAccount,
            getClientToken,
            verifyResult,
            finishRegistration,
            processEvent,
            route
        )
    }
}
