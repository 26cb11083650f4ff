/*
 * Turns a URL into an authorized URL for one account. The URL is parsed and re-serialized, passed
 * with the uid to UrlRestorer, and then handed to PersonProfileHelper.authorizeUrl. The resulting
 * string is parsed back into a CommonUrl with its mode query parameter removed. Retrying wraps
 * this use case on the compute dispatcher, with a constant one-second delay and a retries value of
 * 30.
 */
package com.yandex.passport.internal.usecase

import android.net.Uri
import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.dorvivex.darkside.cookies.time.CommonTime
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer

internal class ShowAuthCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper
) : ResultAwareUseCase<ShowAuthCodeUseCase.Params, CommonUrl>(
    coroutineDispatchers.compute
) {

    /**
     * runCatching turns any exception from the restore, authorize or parse steps into a failed
     * Result, which is what Retrying can react to.
     */
    override suspend fun run(params: Params): Result<CommonUrl> = runCatching {
        val uid = params.uid.value
        val ticketUrl = Uri.parse(params.url.urlString).toString()
        val ticketUri = urlRestorer.restoreUrl(uid, ticketUrl)
        val urlAuthCode = personProfileHelper.authorizeUrl(params.uid, ticketUri.toString())
        val commonUrl = CommonUrl.Companion.fromString(urlAuthCode)
        // The value of this last expression becomes the success value of the Result.
        commonUrl.removeQueryParameter("mode")
    }

    class Retrying(
        coroutineDispatchers: CoroutineDispatchers,
        showAuthCodeUseCase: ShowAuthCodeUseCase
    ) : RetryingUseCase<Params, CommonUrl>(
        coroutineDispatchers.compute, showAuthCodeUseCase
    ) {
        override val delay = CommonTime(seconds = 1)
        override val strategy = RetryStrategy.CONSTANT
        override val retries = 30
    }

    data class Params(val url: CommonUrl, val uid: Uid)
}
