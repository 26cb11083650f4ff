/*
 * Asks the backend for an authorization code for a child account, authenticated by the parent's
 * master token, and turns the reply into a Code. The base request class drives the call:
 * RequestFactory builds the POST from Params, the body is deserialized into Response, and
 * ResultTransformer turns success into a Code or throws for backend errors. The environment and
 * location id in Params pick the host, and the same environment is copied into the resulting Code.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.UsingMasterTokenParams
import com.yandex.passport.internal.network.backend.throwBackendError
import com.yandex.passport.internal.report.reporters.BackendReporter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import okhttp3.Request

/**
 * Open, so it can be subclassed; it holds no state beyond what it passes to the base class and the
 * injected factory.
 */
internal open class GetChildCodeByUidParentRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: GetChildCodeByUidParentRequest.ResultTransformer,
    private val requestFactory: GetChildCodeByUidParentRequest.RequestFactory,
) : AbstractBackendRequest<GetChildCodeByUidParentRequest.Params, GetChildCodeByUidParentRequest.Response, ResponseError.DefaultErrorResponse, Code>(
    coroutineDispatchers,
    backendReporter,
    okHttpUseCase,
    BackendResponseTransformer.create(GetChildCodeByUidParentRequest.Response.serializer()),
    resultTransformer,
) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The environment and location id together choose the base URL, so one Params value
            // always targets a single host.
            val requester = requestCreator.createRequester(environment = params.environment, locationId = params.locationId)
            return Requests.post(baseUrl = requester.baseUrl) {
                path("/1/bundle/family/get_neochild_code/")
                // The parent's master token travels as an OAuth header rather than a form field.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")

                // Client credentials are optional: when null, neither client_id nor client_secret
                // is put into the request.
                params.clientCredentials?.let {
                    put("client_id", it.clientId)
                    put("client_secret", it.clientSecret)
                }

                // The child uid's value is sent as its string form under neochild_uid.
                put(
                    "neochild_uid",
                    "${params.childUid.value}"
                )
                // Shared backend query fields are applied after the request-specific ones.
                commonBackendQuery.applyTo(this)
            }
        }
    }

    /**
     * The base class calls this to get the factory that builds each request.
     */
    override fun getRequestFactory() = requestFactory

    /**
     * When expires_in is missing from the JSON, it defaults to 600. The status field is parsed but
     * never read by ResultTransformer.
     */
    @Serializable
    data class Response(
        val status: String,
        @SerialName("authorization_code")
        val codeValue: String,
        @SerialName("expires_in")
        val expiresIn: Int = 600,
    )

    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val clientCredentials: ClientCredentials?,
        val childUid: Uid,
    ) : UsingMasterTokenParams

    class ResultTransformer : BackendResultTransformer<Params, Response, ResponseError.DefaultErrorResponse, Code> {
        override fun transform(
            params: Params,
            result: BackendResult<Response, ResponseError.DefaultErrorResponse>,
        ): Code = when (result) {
            is BackendResult.Ok -> with(result.value) {
                // The environment comes from Params, not from the response, so the code stays tied
                // to the environment it was requested from.
                Code(
                    environment = params.environment,
                    codeValue = codeValue,
                    expiresIn = expiresIn,
                )
            }
            is BackendResult.Error -> {
                val errors = result.error.errors
                // Throws for the first backend error in the list
                for (error in errors) {
                    throwBackendError(error)
                }
                // Reached only if the error list is empty or no call threw; error() then throws
                // IllegalStateException with the list in its message.
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
    }
}
