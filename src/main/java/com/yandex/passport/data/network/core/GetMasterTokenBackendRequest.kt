/*
 * Runs a backend request whose final result is a MasterToken. The HTTP call, response decoding and
 * result mapping are left to AbstractBackendRequest with the transformers passed in. After a
 * successful run, any tombstone for the returned token value is removed through
 * masterTokenTombstoneManager. Failures pass through without being touched.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.ResponseError
import okhttp3.Request
import okhttp3.Response

abstract class GetMasterTokenBackendRequest<TParams, TResponse, TErrorResponse : ResponseError>(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: BackendReporterWrapper,
    okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
    responseTransformer: BackendResponseTransformer<TResponse, TErrorResponse>,
    resultTransformer: BackendResultTransformer<TParams, TResponse, TErrorResponse, MasterToken>,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
    private val source: String,
) : AbstractBackendRequest<TParams, TResponse, TErrorResponse, MasterToken>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    override suspend fun run(params: TParams): Result<MasterToken> {
        val result = super.run(params)
        // A newly obtained master token is valid: any tombstone left for it goes.
        result.onSuccess {
            // Removal happens before the result is returned, so the caller gets the token only
            // after its tombstone has been cleared.
            masterTokenTombstoneManager.removeTombstone(it.token)
        }

        return result
    }
}
