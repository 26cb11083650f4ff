/*
 * Asks the backend for the status of a magic link identified by a track id and turns the answer
 * into a MagicLinkStatus. RequestFactory builds a POST to the magic link status path, with the
 * track id and the shared backend query. The base request is given the retrying HTTP use case, a
 * response transformer built from Result's serializer, and ResultTransformer. ResultTransformer
 * maps a successful body into a confirmation flag plus three lite-data necessity states, and turns
 * a backend error into a thrown exception.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.util.orEmptyString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.throwAsException
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.response.LiteDataNecessity
import com.yandex.passport.internal.network.response.LiteDataNecessityState
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.report.reporters.BackendReporter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

class MagicLinkStatusRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory
) : AbstractBackendRequest<MagicLinkStatusRequest.Params, MagicLinkStatusRequest.Result, ResponseError.DefaultErrorResponse, MagicLinkStatus>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    BackendResponseTransformer.create(serializer<Result>()),
    resultTransformer
) {

    /**
     * The lite_data_necessity map defaults to empty when the key is missing from the response, so
     * decoding still succeeds. The status string is decoded but ResultTransformer does not read
     * it.
     */
    @Serializable
    data class Result(
        @SerialName("status") val status: String,
        @SerialName("magic_link_confirmed") val magicLinkConfirmed: Boolean,
        @SerialName("lite_data_necessity") val liteData: HashMap<String, String> = hashMapOf()
    )

    /**
     * The environment chooses which requester, and so which base URL, createRequest uses. The
     * trackId is sent as the track_id query parameter.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
    )

    class ResultTransformer() :
        BackendResultTransformer<Params, Result, ResponseError.DefaultErrorResponse, MagicLinkStatus> {
        override fun transformResult(
            params: Params,
            result: BackendResult<Result, ResponseError.DefaultErrorResponse>
        ): MagicLinkStatus {
            return when (result) {
                is BackendResult.Ok -> {
                    // The keys phone_number, name and password are each read from this map. A
                    // missing key becomes an empty string through orEmptyString before it reaches
                    // LiteDataNecessityState.from, so absent entries never pass null.
                    val liteData = result.value.liteData
                    MagicLinkStatus(
                        result.value.magicLinkConfirmed,
                        LiteDataNecessity(
                            LiteDataNecessityState.from(liteData["phone_number"].orEmptyString()),
                            LiteDataNecessityState.from(liteData["name"].orEmptyString()),
                            LiteDataNecessityState.from(liteData["password"].orEmptyString())
                        )
                    )
                }
                is BackendResult.Error -> {
                    // Only the first entry of this list is used, even when the backend reports
                    // several errors.
                    val errorReasons = result.error.errors
                    // The first reported error is turned into an exception
                    errorReasons.firstOrNull()?.let { reason ->
                        reason.throwAsException()
                    }
                    // Reached when the error list is empty, or if throwAsException returns
                    // normally. error() then throws IllegalStateException, and the message
                    // includes the whole list.
                    error("Internal error: Can't throw exception for error list $errorReasons")
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            // The requester comes from the environment in params. Its baseUrl is the base URL for
            // the POST below.
            return with(requestCreator.createRequester(params.environment)) {
                Requests.post(url = baseUrl) {
                    path("/1/bundle/mobile/magic_link/status/")
                    queryParameter("track_id", params.trackId)
                    // Passes this same builder to the shared backend query, so its common
                    // parameters go into the request alongside track_id.
                    commonBackendQuery.applyTo(this)
                }
            }
        }
    }
}
