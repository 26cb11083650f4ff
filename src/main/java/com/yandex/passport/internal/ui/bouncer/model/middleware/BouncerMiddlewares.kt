/*
 * Gathers the bouncer's eleven middlewares, passed in through the constructor, and returns them as
 * one list through the Middlewares interface. Each middleware takes a flow of BouncerAction and
 * produces actions. The class holds no other state, so an injected middleware that is left out of
 * this list is never returned.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.common.mvi.Middlewares
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction

internal class BouncerMiddlewares(
    private val loadAccounts: LoadAccountsMiddleware,
    private val sortAccounts: SortAccountsMiddleware,
    private val selectAccount: SelectAccountMiddleware,
    private val showLogin: ShowMansionMiddleware,
    private val startSloth: StartSlothMiddleware,
    private val processFallbackResult: ProcessFallbackResultMiddleware,
    private val challengeStart: ChallengeStartMiddleware,
    private val challengeFinish: ChallengeFinishMiddleware,
    private val setCurrentAccount: SetCurrentAccountMiddleware,
    private val deleteBlockedMiddleware: DeleteBlockedMiddleware,
    private val checkConnectionMiddleware: CheckConnectionMiddleware,
) : Middlewares<BouncerAction> {

    override fun get(): List<Middleware<BouncerAction>> {
        // Builds a new list on each call, in the same order as the constructor parameters.
        return listOf(
            loadAccounts,
            sortAccounts,
            selectAccount,
            showLogin,
            startSloth,
            processFallbackResult,
            challengeStart,
            challengeFinish,
            setCurrentAccount,
            deleteBlockedMiddleware,
            checkConnectionMiddleware
        )
    }
}
