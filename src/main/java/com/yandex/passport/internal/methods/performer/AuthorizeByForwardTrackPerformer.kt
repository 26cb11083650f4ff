/*
 * Signs a user in by a track id. The use case returns an account, which is converted to
 * PassportAccountImpl, and a failure is turned into a Passport exception by PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeByForwardTrackUseCase

internal class AuthorizeByForwardTrackPerformer(
    private val authorizeByForwardTrackUseCase: AuthorizeByForwardTrackUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByTrackId> {

    override fun perform(method: Method.AuthorizeByTrackId): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        val params = AuthorizeByForwardTrackUseCase.Params(
            trackId = method.trackId
        )

        val result: Result<PassportAccountImpl> = authorizeByForwardTrackUseCase.execute(params)
            .map { it.toPassportAccountImpl() }
        // Throwing the mapper's choice inside recoverCatching makes it the Result's failure. The
        // candidates offered here are an I/O exception that wraps the cause and a failed-response
        // exception that carries the cause's message.
        result.recoverCatching { e: Throwable ->
            throw performerErrorMapper.mapException(
                throwable = e,
                ioException = PassportIOException(e),
                failedResponseException = PassportFailedResponseException(e.message.orEmpty()),
            )
        }
    }
}
