/*
 * Base for backend requests whose errors use the default error payload and whose final result type
 * equals the parsed response type. Both constructors end in AbstractBackendRequest, which receives
 * the dispatchers, the reporter, the okhttp use case and the two transformers.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.ResponseError
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okhttp3.Response

abstract class BaseBackendRequest<in TParams, TResult> : AbstractBackendRequest<TParams, TResult, ResponseError.DefaultErrorResponse, TResult> {
    /**
     * Convenience form: builds the response transformer from the success serializer plus the
     * default error serializer, then delegates to the second constructor.
     */
    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: BackendReporterWrapper,
        okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
        responseSerializer: KSerializer<TResult>
    ) : this(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        BackendResponseTransformer.createWithErrorSerializer(
            responseSerializer,
            ResponseError.DefaultErrorResponse.serializer()
        )
    )

    /**
     * The result transformer defaults to BackendResultTransformer.create(), so subclasses pass
     * their own only when they need to reshape the result.
     */
    constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: BackendReporterWrapper,
        okHttpRequestUseCase: ResultAwareUseCase<Request, Response>,
        responseTransformer: BackendResponseTransformer<TResult, ResponseError.DefaultErrorResponse>,
        resultTransformer: BackendResultTransformer<TParams, TResult, ResponseError.DefaultErrorResponse, TResult> = BackendResultTransformer.create()
    ) : super(
        coroutineDispatchers,
        backendReporter,
        okHttpRequestUseCase,
        responseTransformer,
        resultTransformer
    )
}
