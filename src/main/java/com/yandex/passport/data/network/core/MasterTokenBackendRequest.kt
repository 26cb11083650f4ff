package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.ResponseError
import okhttp3.Request
import okhttp3.Response

/**
 * Request sent with a master token; after each success the token and this request's source are
 * passed to the tombstone manager.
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
        // A tombstone is added only on success; a failed Result is returned unchanged and leaves
        // the manager untouched.
        return super.run(params).onSuccess {
            // После успешного запроса сообщаем менеджеру о мастертокене вместе с источником.
            masterTokenTombstoneManager.addTombstone(params.masterTokenValue, source)
        }
    }
}
