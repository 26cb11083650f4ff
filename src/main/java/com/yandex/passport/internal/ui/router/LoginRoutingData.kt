/*
 * Lists the three outcomes the router can emit, and each one carries the login properties. Only
 * MailGimap also holds the matched account, which may be null.
 */
package com.yandex.passport.internal.ui.router

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface LoginRoutingData {
    data class AuthInWebView(val loginProperties: LoginProperties) : LoginRoutingData
    data class MailGimap(val loginProperties: LoginProperties, val selectedAccount: ModernAccount?) : LoginRoutingData
    data class Bouncer(val loginProperties: LoginProperties) : LoginRoutingData
}
