/*
 * Logs a user in with a cookie by delegating to LoginController on the IO dispatcher passed to the
 * base use case, and returns the resulting master account wrapped in a Result.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie

class AuthByCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val loginController: LoginController,
) : ResultAwareUseCase<AuthByCookieUseCase.Params, MasterAccount>(coroutineDispatchers.io) {
    override suspend fun doExecute(params: Params): Result<MasterAccount> {
        // runCatching turns any exception from authorizeByCookie into a failed Result instead of
        // letting it propagate.
        return runCatching {
            loginController.authorizeByCookie(
                params.cookie,
                params.analyticsFromValue,
                trackId = params.trackId
            )
        }
    }

    /**
     * trackId may be null and is passed to authorizeByCookie by name.
     */
    data class Params(
        val cookie: Cookie,
        val analyticsFromValue: AnalyticsFromValue,
        val trackId: String?,
    )
}
