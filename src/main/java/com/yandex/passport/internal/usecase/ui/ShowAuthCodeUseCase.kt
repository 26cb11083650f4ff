/*
 * Builds the URL for showing an authorization code: it restores the given URL for the account's
 * uid, requests an authorization URL with that result as the success target, and drops the "mode"
 * query parameter. Work runs on the default dispatcher, and failures come back as a Result rather
 * than being thrown. The nested Retrying class wraps this use case with a fixed retry schedule.
 */
package com.yandex.passport.internal.usecase.ui

import android.net.Uri
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class ShowAuthCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
) : ResultAwareUseCase<ShowAuthCodeUseCase.Params, CommonUrl>(
    coroutineDispatcher = coroutineDispatchers.default,
) {
    /**
     * Equality and hashing both use url and uid, so equal instances always produce equal hash
     * codes.
     */
    class Params(val url: CommonUrl, val uid: Uid) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Params -> false
            url != other.url -> false
            uid != other.uid -> false
            else -> true
        }

        override fun hashCode(): Int = 31 * url.hashCode() + uid.hashCode()

        override fun toString(): String = "Params(url=$url, uid=$uid)"
    }

    class Retrying(
        coroutineDispatchers: CoroutineDispatchers,
        showAuthCodeUseCase: ShowAuthCodeUseCase
    ) : RetryingUseCase<Params, CommonUrl>(
        coroutineDispatcher = coroutineDispatchers.default,
        useCase = showAuthCodeUseCase,
    ) {
        /**
         * Under the constant strategy, the one-second delay stays the same between attempts, up to
         * 30 retries.
         */
        override val initialDelay: CommonTime = CommonTime(seconds = 1)
        override val maxRetries: Int = 30
        override val retryStrategy: RetryStrategy = RetryStrategy.CONSTANT
    }

    override suspend fun run(params: Params): Result<CommonUrl> {
        return try {
            val url = Uri.parse(params.url.urlString)
            // The uid's raw value and the parsed URL, converted back to a string, go to the
            // restorer; its output becomes the success URL.
            val restoredUrl = urlRestorer.restoreUrl(
                params.uid.value,
                url.toString(),
            )
            // No failure URL and no report parameters are passed; the UI language is read on each
            // run.
            val result = getAuthorizationUrlUseCase.execute(
                GetAuthorizationUrlUseCase.Params(
                    uid = params.uid,
                    language = uiLanguageProvider.getUiLanguage(),
                    successUrl = CommonUrl(restoredUrl),
                    failureUrl = null,
                    reportParams = emptyMap(),
                )
            )
            // The verification page must be opened without the "mode" query parameter
            result.map {
                it.removeQueryParameter("mode")
            }
        } catch (ex: TimeoutCancellationException) {
            // It is possible, TimeoutCancellationException is a sub-class of CancellationException.
            // Need to handle it explicitly as a failure result.
            Result.failure(ex)
        } catch (ex: CancellationException) {
            // Cancellation that is not a timeout is rethrown, so coroutine cancellation still
            // propagates to the caller.
            throw ex
        } catch (ex: Throwable) {
            // Any other error, including one from parsing or restoring the URL, becomes a failed
            // Result.
            Result.failure(ex)
        }
    }
}
