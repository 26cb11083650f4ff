/*
 * Runs master-token-authorised backend calls through the parent request class's run and inspects
 * only the failure side of its Result. When that failure is an InvalidTokenException, the token
 * value from the params goes to the tombstone manager along with the fixed source string given at
 * construction. Successful results and other failures pass through untouched.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.network.ResponseError
import okhttp3.Request
import okhttp3.Response

/**
 * TParams must extend UsingMasterTokenParams because run reads masterTokenValue from it to say
 * which token was rejected.
 */
abstract class MasterTokenBackendRequest<TParams : UsingMasterTokenParams, TResponse, TErrorResponse : ResponseError, TResult>(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: BackendReporterWrapper,
    okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
    responseTransformer: BackendResponseTransformer<TResponse, TErrorResponse>,
    resultTransformer: BackendResultTransformer<TParams, TResponse, TErrorResponse, TResult>,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
    private val source: String
) : AbstractBackendRequest<TParams, TResponse, TErrorResponse, TResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {

    override suspend fun run(params: TParams): Result<TResult> {
        // A master token the backend rejects gets a tombstone with the request's source; the
        // Result is returned unchanged.
        return super.run(params).onFailure {
            if (it is InvalidTokenException) masterTokenTombstoneManager.addTombstone(params.masterTokenValue, source)
        }
    }
}
