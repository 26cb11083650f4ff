package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Sends one request through [client] on the io dispatcher; an I/O failure comes back as a failed
 * Result, any HTTP answer as a success.
 */
open class BaseOkHttpUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val client: OkHttpClient,
) : ResultAwareUseCase<Request, Response>(coroutineDispatchers.io) {

    override suspend fun run(params: Request): Result<Response> = Result.success(client.newCall(params).execute())
}
