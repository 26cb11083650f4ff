/*
 * Turns a stored URL into an authorization URL for one account: the URL is restored for the
 * account's uid, then handed with the current UI language to GetAuthorizationUrlUseCase on the io
 * dispatcher. Thrown errors other than non-timeout cancellation become a failed Result, and an
 * InvalidTokenException among them drops the account by uid. Retrying wraps the use case with
 * constant one-second retries, but stops at once on an invalid token.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class AuthQrUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val clientTokenDroppingWrapper: ClientTokenDroppingWrapper,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
) : ResultAwareUseCase<AuthQrUseCase.Params, CommonUrl>(coroutineDispatchers.io) {

    override suspend fun run(
        params: Params
    ): Result<CommonUrl> {
        // Cancellation is rethrown, any other thrown error becomes a failed result.
        val error = try {
            val url = urlRestorer.restore(params.uid.value, params.url.urlString)
            val uri = url.toString()
            // This Result is returned as is, so a failure it returns without throwing does not
            // reach the account-dropping step below.
            return getAuthorizationUrlUseCase.execute(
                GetAuthorizationUrlUseCase.Params(
                    params.uid,
                    uiLanguageProvider.getUiLanguage(),
                    CommonUrl(uri),
                    null,
                    emptyMap(),
                )
            )
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so it must be caught first
            // to become a failure instead of being rethrown.
            e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e
        }
        return Result.failure<CommonUrl>(error).onFailure {
            if (it is InvalidTokenException) {
                // The account is dropped only for an invalid token; any other error just comes
                // back as the failure.
                clientTokenDroppingWrapper.dropAccountByUid(params.uid)
            }
        }
    }

    data class Params(
        val url: CommonUrl,
        val uid: Uid,
    )

    class Retrying(
        coroutineDispatchers: CoroutineDispatchers,
        authQrUseCase: AuthQrUseCase
    ) : RetryingUseCase<Params, CommonUrl>(
        coroutineDispatchers.io,
        authQrUseCase
    ) {
        /**
         * Up to 30 more attempts, one second apart on a constant retry strategy.
         */
        override val initialDelay = CommonTime(seconds = 1)
        override val retryStrategy: RetryStrategy = RetryStrategy.CONSTANT
        override val maxRetries = 30

        /**
         * An invalid token ends retrying at once; every other throwable follows the base class's
         * rule.
         */
        override fun shouldRetry(throwable: Throwable): Boolean {
            return if (throwable is InvalidTokenException) false else super.shouldRetry(throwable)
        }
    }
}
