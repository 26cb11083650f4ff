/*
 * Revokes a master token by POSTing client credentials and the token to /1/revoke_token. The
 * request runs through MasterTokenBackendRequest, which also receives a tombstone manager and the
 * source label "RevokeMasterTokenRequest". The flow goes in three steps: RequestFactory builds the
 * form request, ResponseTransformer decodes the body into Unit or a SingleErrorResponse, and
 * ResultTransformer turns that outcome into the final Unit. Success therefore returns nothing. An
 * error reply is handed to throwBackendError instead of being returned as a value.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultPolymorphicByErrorSerializer
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.MasterTokenBackendRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.throwBackendError

import kotlinx.serialization.builtins.serializer

import okhttp3.Request
import okhttp3.Response

/**
 * Запрос на отзыв мастер-токена
 */
internal class RevokeMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : MasterTokenBackendRequest<RevokeMasterTokenRequest.Params, Unit, ResponseError.SingleErrorResponse, Unit>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer,
    masterTokenTombstoneManager = masterTokenTombstoneManager,
    source = "RevokeMasterTokenRequest"
) {

    /**
     * Gives the base request the factory injected through the constructor.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * masterTokenValue fulfils UsingMasterTokenParams, so the base class can read the token being
     * revoked. A null locationId is passed unchanged to createRequester.
     */
    data class Params(
        val environment: DataEnvironment,
        val clientId: String,
        val clientSecret: String,
        override val masterTokenValue: String,
        val locationId: Long?
    ) : UsingMasterTokenParams {

        /**
         * Alias for the master token, because the backend expects the token under the form field
         * access_token.
         */
        val accessToken
            get() = masterTokenValue
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The backend URL depends on both the environment and the optional location, unlike
            // registration, which passes 0L.
            val backendEnvironment = requestCreator.createRequester(params.environment, params.locationId)
            return with(Requests) {
                val builder = PostRequestBuilder(backendEnvironment.baseUrl)
                with(builder) {
                    addPathSegment("/1/revoke_token")
                    addFormField("client_id", params.clientId)
                    addFormField("client_secret", params.clientSecret)
                    // The value sent as access_token is the master token itself, read through the
                    // accessToken alias.
                    addFormField("access_token", params.accessToken)
                    // common
                    commonBackendQuery.addCommonParams(this)
                }
                // The request is built only after the common fields have been added to the form.
                builder.build()
            }
        }

    }

    /**
     * Decodes the raw reply. A successful reply carries no data, so the success type is Unit.
     */
    class ResponseTransformer : BackendResponseTransformer<Unit, ResponseError.SingleErrorResponse> {

        override fun transform(response: Response): BackendResult<Unit, ResponseError.SingleErrorResponse> {
            val bodyString = response.extractResponseBodyString()
            return with(json) {
                // The serializer pairs a Unit success with a SingleErrorResponse error, and its
                // name indicates that the error content decides which branch is decoded.
                val deserializer = BackendResultPolymorphicByErrorSerializer(
                    Unit.serializer(),
                    ResponseError.SingleErrorResponse.serializer()
                )
                json.decodeFromString(deserializer, bodyString)
            }
        }

    }

    /**
     * Final step after decoding, producing the Unit that callers of the request receive.
     */
    class ResultTransformer : BackendResultTransformer<Params, Unit, ResponseError.SingleErrorResponse, Unit> {

        override fun transform(
            params: Params,
            result: BackendResult<Unit, ResponseError.SingleErrorResponse>
        ) {
            // Only the Error branch acts. A success falls through and the method returns Unit.
            if (result is BackendResult.Error) {
                // The single error from the response is handed to throwBackendError, so no error
                // value reaches the caller.
                result.errorResponse.error.throwBackendError()
            }
        }

    }


}
