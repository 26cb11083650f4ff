/*
 * Revokes a master token on the backend and reports failure by throwing. RequestFactory builds a
 * POST to the revoke path that carries the client id, the client secret and the master token as
 * parameters, then appends the common query. ResponseTransformer decodes the body with a
 * serializer that selects the success or error shape, where UnitSerializer is the success type and
 * SingleErrorResponse is the error type. ResultTransformer then turns Ok into Unit and turns Error
 * into a thrown backend error. As a result, callers get either Unit or an exception and never a
 * BackendResult.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.backend.throwBackendError
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.internal.UnitSerializer
import okhttp3.Request
import okhttp3.Response

internal class RevokeMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) : AbstractBackendRequest<RevokeMasterTokenRequest.Params, Unit, ResponseError.SingleErrorResponse, Unit>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The base URL comes from the requester for the given environment; here the second
            // argument is null.
            val baseUrl = requestCreator.createRequester(params.environment, null).baseUrl
            val requestBuilder = Requests.post(baseUrl).apply {
                setPath("/1/revoke_token")
                addParam("client_id", params.clientId)
                addParam("client_secret", params.clientSecret)
                // The master token value is sent under the parameter name access_token.
                addParam("access_token", params.masterTokenValue)
            }
            // Common query parameters are added only after the endpoint-specific ones are set, and
            // before build().
            commonBackendQuery.appendTo(requestBuilder)
            return requestBuilder.build()
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Unit, ResponseError.SingleErrorResponse> {
        override fun transformResponse(response: Response): BackendResult<Unit, ResponseError.SingleErrorResponse> {
            val responseBody = extractResponseBodyString(response)
            // The polymorphic serializer chooses Ok or Error from the body. The success side uses
            // UnitSerializer, so a successful reply yields no data and only its shape is checked.
            return jsonFormat.decodeFromString(
                BackendResultPolymorphicByErrorSerializer(
                    UnitSerializer,
                    ResponseError.SingleErrorResponse.serializer()
                ),
                responseBody
            )
        }
    }

    /**
     * Params are accepted but not used. Only the variant of the decoded result decides whether the
     * call returns or throws.
     */
    class ResultTransformer :
        BackendResultTransformer<Params, Unit, ResponseError.SingleErrorResponse, Unit> {

        // A successful result carries no data; a backend error is thrown.
        override fun transformResult(
            params: Params,
            result: BackendResult<Unit, ResponseError.SingleErrorResponse>
        ): Unit = when (result) {
            is BackendResult.Ok -> Unit
            is BackendResult.Error -> throwBackendError(result.error.error)
        }
    }

    /**
     * Both client credentials and the raw token value travel as request parameters, and
     * environment chooses the base URL.
     */
    data class Params(
        val environment: Environment,
        val clientId: String,
        val clientSecret: String,
        val masterTokenValue: String
    )
}
