/*
 * Signs in with a track id obtained through a QR or magic link, then reports and maps any failure.
 * The track state is checked first. Only the Ready state goes on to AuthorizeByTrackIdUseCase, and
 * any other state ends the attempt with a PassportWebViewRequiredException named after that state.
 * That exception and any use-case or conversion error all reach the same failure handler. The
 * handler logs the track id and the error with LinkAuthReporter and then hands the error to
 * PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportWebViewRequiredException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.report.reporters.LinkAuthReporter
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase

internal class AuthByQrLinkPerformer(
    private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
    private val reporter: LinkAuthReporter
) : MethodPerformer<PassportAccountImpl, Method.AuthByQrLink> {
    override fun perform(method: Method.AuthByQrLink): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        val environment = method.environment.implToEnvironment()
        runCatchingT {
            // Any state other than Ready has to be handled in a web view.
            if (method.trackFromMagicState != GetTrackFromMagicRequest.State.Ready) {
                throw PassportWebViewRequiredException(method.trackFromMagicState.toString())
            }
            // getOrThrow rethrows a use-case failure, and mapCatching turns a conversion exception
            // into a failure, so these errors reach the shared onFailureMap below just like the
            // web-view exception.
            authorizeByTrackIdUseCase.run(AuthorizeByTrackIdUseCase.Params(method.trackIdString, environment))
                .mapCatching { it.toPassportAccount() }
                .getOrThrow()
        }.onFailureMap { throwable ->
            reporter.reportSaveError(method.trackIdString, throwable)
            // The failed-response candidate uses an empty message when the throwable has none, and
            // the IO candidate wraps the original throwable.
            performerErrorMapper.mapException(
                throwable,
                failedResponseException = PassportFailedResponseException(throwable.message.orEmpty()),
                ioException = PassportIOException(throwable)
            )
        }
    }
}
