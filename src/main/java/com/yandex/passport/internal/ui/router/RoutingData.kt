/*
 * A closed set of routing cases, each carrying the inputs one login flow needs; because the
 * interface is sealed, a when over RoutingData can cover every case without an else branch.
 */
package com.yandex.passport.internal.ui.router

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface RoutingData {

    data class Login(val loginProperties: LoginProperties) : RoutingData

    data class AuthInWebView(val loginProperties: LoginProperties) : RoutingData

    /**
     * selectedAccount is nullable, so this flow may start with no account preselected.
     */
    data class MailGimap(
        val loginProperties: LoginProperties,
        val selectedAccount: MasterAccount?
    ) : RoutingData

    data class DomikLegacy(
        val loginProperties: LoginProperties,
        val masterAccounts: MasterAccounts,
        val selectedAccount: MasterAccount?,
        val isRelogin: Boolean,
        val frozenExperiments: FrozenExperiments,
    ) : RoutingData
}
