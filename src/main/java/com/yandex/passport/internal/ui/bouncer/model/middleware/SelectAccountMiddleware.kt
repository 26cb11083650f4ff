package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SelectAccountMiddleware(private val badgesReporter: BadgesReporter) : Middleware<BouncerAction> {

    /**
     * Only AccountSelected actions pass; each is reported with its badges and becomes a token
     * request for the chosen account as a carousel login.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions
            .filterIsInstance<BouncerAction.AccountSelected>()
            .map { (account, badges) ->
                badgesReporter.reportClickAccount(account.uid.value, badges)
                BouncerAction.ClientTokenRequired.Account(account, PassportLoginAction.CAROUSEL)
            }
}
