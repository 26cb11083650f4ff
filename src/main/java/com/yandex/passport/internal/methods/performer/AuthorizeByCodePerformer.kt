/*
 * Authorizes with a code by running AuthorizeByCodeUseCase and converting the returned account
 * into a PassportAccountImpl. On failure, PerformerErrorMapper receives the error together with a
 * PassportCodeInvalidException, offered as the invalid-credentials exception, and a
 * PassportIOException that wraps the original error.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportCodeInvalidException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase

internal class AuthorizeByCodePerformer(
    private val authorizeByCodeUseCase: AuthorizeByCodeUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByCode> {
    override fun perform(method: Method.AuthorizeByCode): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        // Only the code and the credential provider come from the method. The second and fifth
        // positional arguments are fixed to null, and the analytics source is always
        // authorizeByCode.
        authorizeByCodeUseCase.run(
            AuthorizeByCodeUseCase.Params(
                method.code,
                null,
                method.credentialProvider,
                AnalyticsFromValue.authorizeByCode,
                null
            )
        )
            .map { it.toPassportAccount() }
            .onFailureMap { throwable ->
            performerErrorMapper.mapException(
                throwable,
                invalidCredentialsException = PassportCodeInvalidException(),
                ioException = PassportIOException(throwable)
            )
        }
    }
}
