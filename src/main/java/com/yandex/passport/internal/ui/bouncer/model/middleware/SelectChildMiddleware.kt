/*
 * Passes on only ChildSelected actions, since the type filter drops every other action, and turns
 * each one into a ShowMansion action.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class SelectChildMiddleware(private val badgesReporter: BadgesReporter) : Middleware<BouncerAction> {
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        return actions.filterIsInstance<BouncerAction.ChildSelected>()
            .map {
                // The child's uid is reported as the selected account with an empty badge list,
                // and this happens before the ShowMansion action is emitted. The login properties
                // are copied, not changed in place, and only the selected uid and login hint are
                // set to the child's values.
                badgesReporter.reportAccountSelected(it.child.uid.value, emptyList())
                BouncerAction.ShowMansion(
                    it.loginProperties.copy(
                        selectedUid = it.child.uid,
                        loginHint = it.child.login
                    )
                )
            }
    }
}
