/*
 * Signs a user in with a device code for the requested environment and returns the account as a
 * Result. The use case does the work, its account is converted to PassportAccountImpl, and any
 * failure goes to PerformerErrorMapper. The mapper is handed ready-built candidate exceptions and
 * throws the one it selects.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAuthorizationPendingException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase

internal class AuthorizeByDeviceCodePerformer(
    private val authorizeByDeviceCodeUseCase: AuthorizeByDeviceCodeUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByDeviceCode> {

    override fun perform(method: Method.AuthorizeByDeviceCode): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        val params = AuthorizeByDeviceCodeUseCase.Params(
            deviceCode = method.deviceCode,
            environment = method.environment.implToEnvironment(),
        )
        val result: Result<PassportAccountImpl> = authorizeByDeviceCodeUseCase.execute(params)
            .map { it.toPassportAccountImpl() }
        // A success passes through unchanged. On failure, the mapped exception is thrown inside
        // recoverCatching, so it replaces the original cause as the Result's failure.
        result.recoverCatching { e: Throwable ->
            throw performerErrorMapper.mapException(
                throwable = e,
                ioException = PassportIOException(e),
                unknownException = if ("authorization_pending" == e.message) {
                    // This is chosen only when the failure message equals "authorization_pending"
                    // exactly. Any other message produces a failed-response exception that carries
                    // that message's text.
                    PassportAuthorizationPendingException()
                } else {
                    PassportFailedResponseException(e.message.orEmpty())
                },
                invalidCredentialsException = PassportFailedResponseException("invalid_token"),
            )
        }
    }
}
