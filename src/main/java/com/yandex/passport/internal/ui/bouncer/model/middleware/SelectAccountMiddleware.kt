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
     * Each account picked from the list is reported with its badges and then asks for a client
     * token as a carousel login.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.AccountSelected>().map { action ->
            badgesReporter.reportClickAccount(action.modernAccount.uid.value, action.badges)
            BouncerAction.ClientTokenRequired.Account(action.modernAccount, PassportLoginAction.CAROUSEL)
        }
}
