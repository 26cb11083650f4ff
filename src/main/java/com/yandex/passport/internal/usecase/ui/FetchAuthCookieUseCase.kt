/*
 * Fetches the auth cookie for a uid on a host through GetCookieByTokenUseCase on the io dispatcher
 * and returns the outcome as a Result. Failures, a timeout included, become a failed Result that
 * is reported to WebAmReporter; only other cancellation is rethrown.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.report.reporters.WebAmReporter
import com.yandex.passport.internal.usecase.GetCookieByTokenUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Given uid and host, this use case retrieves the auth cookie.
 */
internal class FetchAuthCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getCookieByTokenUseCase: GetCookieByTokenUseCase,
    private val webAmReporter: WebAmReporter
) :
    ResultAwareUseCase<FetchAuthCookieUseCase.Params, AuthCookie>(
        coroutineDispatchers.io
    ) {
    data class Params(
        val host: String,
        val uid: Uid
    )

    override suspend fun run(params: Params): Result<AuthCookie> {
        val result = try {
            val authCookie = getCookieByTokenUseCase.execute(params.uid, params.host).getOrThrow()
            Result.success(authCookie)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            // propagate cancellation
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        /**
         * Only failures are reported, with the uid and host; a success passes through untouched.
         */
        result.exceptionOrNull()?.let { exception ->
            webAmReporter.reportFetchAuthCookieError(exception, params.uid, params.host)
        }

        return result
    }
}
