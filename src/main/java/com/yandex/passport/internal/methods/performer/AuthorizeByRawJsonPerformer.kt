/*
 * Signs a user in from a raw JSON payload for the given environment through LoginController and
 * returns the account as PassportAccountImpl.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.Method

internal class AuthorizeByRawJsonPerformer(
    private val loginController: LoginController
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByRawJson> {

    override fun perform(method: Method.AuthorizeByRawJson): Result<PassportAccountImpl> {
        // Any exception from the login call or from the conversion becomes a failed Result exactly
        // as thrown, with no mapping to Passport exceptions.
        return runCatching {
            loginController.authorizeByRawJson(
                environment = method.environment.implToEnvironment(),
                json = method.rawJson,
                fromValue = AnalyticsFromValue.fromRawJson,
            ).toPassportAccountImpl()
        }
    }
}
