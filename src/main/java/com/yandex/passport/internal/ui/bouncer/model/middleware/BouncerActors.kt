/*
 * Collects the bouncer's ten actors, each passed in through the constructor, and hands them out as
 * one list through the Actors interface for BouncerAction and BouncerState. Nothing is created or
 * filtered here. Adding an actor therefore needs both a constructor parameter and an entry in the
 * list, or it is never returned.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.common.mvi.Actors
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState

internal class BouncerActors(
    private val deleteAccount: DeleteAccountActor,
    private val getClientToken: GetClientTokenActor,
    private val verifyResult: VerifyResultActor,
    private val finishRegistration: FinishRegistrationActor,
    private val processEvent: ProcessEventActor,
    private val route: RouteActor,
    private val restart: RestartActor,
    private val reloginActor: ReloginActor,
    private val selectAccountByUidActor: SelectAccountByUidActor,
    private val createProfileActor: CreateProfileActor,
) : Actors<BouncerAction, BouncerState> {

    override fun get(): List<Actor<BouncerAction, BouncerState>> {
        // Builds a new list on each call, in the same order as the constructor parameters.
        return listOf(
            deleteAccount,
            getClientToken,
            verifyResult,
            finishRegistration,
            processEvent,
            route,
            restart,
            reloginActor,
            selectAccountByUidActor,
            createProfileActor
        )
    }
}
