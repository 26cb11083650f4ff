/*
 * Collects the ten login middlewares, from loading and sorting accounts through selection,
 * challenge handling and setting the current account, and returns them as one list in constructor
 * order.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.dorvivex.darkside.mvi.Middlewares
import com.yandex.passport.internal.ui.login.model.LoginAction

internal class LoginMiddlewares(
    private val loadAccounts: LoadAccountsMiddleware,
    private val sortAccounts: SortAccountsMiddleware,
    private val selectAccount: SelectAccountMiddleware,
    private val selectChildMiddleware: SelectChildMiddleware,
    private val showLogin: ShowLoginMiddleware,
    private val startSloth: StartSlothMiddleware,
    private val processFallbackResult: ProcessFallbackResultMiddleware,
    private val challengeStart: ChallengeStartMiddleware,
    private val challengeFinish: ChallengeFinishMiddleware,
    private val setCurrentAccount: SetCurrentAccountMiddleware
) : Middlewares<LoginAction> {
    /**
     * A new list is built on each call around the same injected instances; loadAccounts comes
     * first, and it is the one that turns LoadAccounts into SortAccounts.
     */
    override fun get(): List<Middleware<LoginAction>> {
        return listOf(
            loadAccounts,
            sortAccounts,
            selectAccount,
            selectChildMiddleware,
            showLogin,
            startSloth,
            processFallbackResult,
            challengeStart,
            challengeFinish,
            setCurrentAccount
        )
    }
}
