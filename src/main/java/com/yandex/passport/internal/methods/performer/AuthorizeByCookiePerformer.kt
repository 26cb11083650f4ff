/*
 * Authorizes with a cookie by running AuthByCookieUseCase and converting the returned account into
 * a PassportAccountImpl. On failure, PerformerErrorMapper receives the error together with a
 * PassportCookieInvalidException, offered as the invalid-credentials exception, and a
 * PassportIOException that wraps the original error.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportCookieInvalidException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase

internal class AuthorizeByCookiePerformer(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByCookie> {
    override fun perform(method: Method.AuthorizeByCookie): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        // Only the cookie comes from the method. The analytics source is fixed to
        // authorizeByCookie, the third positional argument is null, and delayMillis is passed as
        // 0L.
        authByCookieUseCase.run(
            AuthByCookieUseCase.Params(
                cookie = method.cookie,
                fromValue = AnalyticsFromValue.authorizeByCookie,
                null,
                delayMillis = 0L
            )
        )
            .map { it.toPassportAccount() }
            .onFailureMap { throwable ->
                performerErrorMapper.mapException(
                    throwable,
                    invalidCredentialsException = PassportCookieInvalidException(),
                    ioException = PassportIOException(throwable)
                )
            }
    }
}
