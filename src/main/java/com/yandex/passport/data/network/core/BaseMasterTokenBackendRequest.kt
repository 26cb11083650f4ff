/*
 * Same layering as the plain base request, but for params that use a master token. It extends
 * MasterTokenBackendRequest and also passes a tombstone manager and a source string. Responses use
 * the default error payload, and the final result type equals the parsed response type.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.ResponseError
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okhttp3.Response

/**
 * TParams is bounded by UsingMasterTokenParams and, unlike in BaseBackendRequest, is declared
 * without in.
 */
abstract class BaseMasterTokenBackendRequest<TParams : UsingMasterTokenParams, TResult> : MasterTokenBackendRequest<TParams, TResult, ResponseError.DefaultErrorResponse, TResult> {
    /**
     * Builds the response transformer from the serializer, then delegates. The tombstone manager
     * and source are passed by name because the defaulted resultTransformer sits before them in
     * the target constructor.
     */
    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: BackendReporterWrapper,
        okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
        responseSerializer: KSerializer<TResult>,
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
        source: String
    ) : this(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        BackendResponseTransformer.createWithErrorSerializer(
            responseSerializer,
            ResponseError.DefaultErrorResponse.serializer()
        ),
        masterTokenTombstoneManager = masterTokenTombstoneManager,
        source = source
    )

    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: BackendReporterWrapper,
        okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
        responseTransformer: BackendResponseTransformer<TResult, ResponseError.DefaultErrorResponse>,
        resultTransformer: BackendResultTransformer<TParams, TResult, ResponseError.DefaultErrorResponse, TResult> = BackendResultTransformer.create(),
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
        source: String
    ) : super(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        responseTransformer,
        resultTransformer,
        masterTokenTombstoneManager,
        source
    )
}
