package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.ResponseError
import okhttp3.Request
import okhttp3.Response

/**
 * One backend call: the request made from the params is sent through [okHttpRequestUseCase], the
 * answer is read into a BackendResult, reported, and turned into the call's result.
 */
abstract class AbstractBackendRequest<in P, R, E : ResponseError, T>(
    coroutineDispatchers: CoroutineDispatchers,
    private val backendReporter: BackendReporterWrapper,
    private val okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
    private val responseTransformer: BackendResponseTransformer<R, E>,
    private val resultTransformer: BackendResultTransformer<P, R, E, T>,
) : ResultAwareUseCase<P, T>(coroutineDispatchers.io) {

    protected abstract fun requestFactory(): BackendRequestFactory<P>

    override suspend fun run(params: P): Result<T> {
        val request = requestFactory().createRequest(params)
        return okHttpRequestUseCase.execute(request).mapCatching { response ->
            val backendResult = response.use { responseTransformer.transform(it) }
            backendReporter.reportResult(backendResult, request)
            resultTransformer.transform(params, backendResult)
        }
    }
}
