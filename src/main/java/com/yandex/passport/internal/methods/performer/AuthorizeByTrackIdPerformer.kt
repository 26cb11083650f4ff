/*
 * Runs the authorize use case with the method's track id and turns a success into a public
 * account. blockingRun lets the synchronous perform call wait for the use case, and failures are
 * swapped for the exception the error mapper picks.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.util.blockingRun
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerfromerErrorMapper
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase

internal class AuthorizeByTrackIdPerformer(
    private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase,
    private val perfromerErrorMapper: PerfromerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByTrackId> {

    override fun perform(method: Method.AuthorizeByTrackId): Result<PassportAccountImpl> = blockingRun {
        authorizeByTrackIdUseCase(AuthorizeByTrackIdUseCase.Params(method.trackId))
            .map { it.toPassportAccount() }
            .recoverCatching {
                // Throwing inside recoverCatching keeps the Result a failure but with the mapped
                // exception; both candidate exceptions are built on every failure, and a null
                // message becomes an empty string.
                throw perfromerErrorMapper.mapThrowable(
                    it,
                    failedResponseException = PassportFailedResponseException(it.message ?: ""),
                    ioException = PassportIOException(it)
                )
            }
    }
}
