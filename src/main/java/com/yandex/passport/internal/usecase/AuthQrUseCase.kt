/*
 * Turns a URL into an authorized one for a given account, on the IO dispatcher. doExecute restores
 * the URL for the uid, then asks PersonProfileHelper for the authorized form and wraps it as a
 * Result. Any throwable becomes a failure, and an InvalidTokenException also drops that account's
 * client token. Retrying wraps the use case and repeats failed calls.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.dorvivex.darkside.cookies.time.CommonTime
import com.dorvivex.darkside.cookies.toResult
import com.yandex.passport.common.account.CommonUid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.url.CommonUrl.Companion.toCommon
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.sloth.toUid

internal class AuthQrUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor
) : ResultAwareUseCase<AuthQrUseCase.Params, CommonUrl>(coroutineDispatchers.getIo()) {

    /**
     * Equality and hash code cover both url and uid, so two Params are equal only when both match;
     * the hash combines them as 31 * url hash + uid hash.
     */
    class Params(
        val url: CommonUrl,
        val uid: CommonUid
    ) {
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            if (url != other.url) return false
            if (uid != other.uid) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + uid.hashCode()
            return result
        }

        public override fun toString(): String {
            return "Params(url=" + url + ", uid=" + uid + ")"
        }
    }

    /**
     * Allows up to 30 retries one second apart at a constant delay; an InvalidTokenException stops
     * retrying at once, while other throwables follow the base rule.
     */
    class Retrying(
        coroutineDispatchers: CoroutineDispatchers,
        authQrUseCase: AuthQrUseCase
    ) : RetryingUseCase<Params, CommonUrl>(coroutineDispatchers.getIo(), authQrUseCase) {
        override val retryDelay = CommonTime.ofParts(seconds = 1)
        override val maxRetries: Int = 30
        override val retryStrategy: RetryStrategy = RetryStrategy.CONSTANT
        override fun shouldRetry(throwable: Throwable): Boolean {
            if (throwable is InvalidTokenException) return false
            return super.shouldRetry(throwable)
        }
    }

    override suspend fun doExecute(params: Params): Result<CommonUrl> {
        return try {
            val restored = urlRestorer.restoreUrl(params.uid.getValue(), params.url)
            personProfileHelper.getAuthorizedUrl(params.uid.toUid(), restored.toString())
                .toCommon()
                .toResult()
        } catch (e: Throwable) {
            // The failed Result carries the original exception, not one from dropping the token.
            val failure = Result.failure<CommonUrl>(e)
            when (e) {
                // an invalid client token has to be dropped explicitly
                is InvalidTokenException -> clientTokenDroppingInteractor.dropToken(params.uid.toUid())
            }
            failure
        }
    }
}
