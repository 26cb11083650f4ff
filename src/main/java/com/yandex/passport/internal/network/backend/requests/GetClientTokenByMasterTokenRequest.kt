/*
 * Exchanges a master token for a client token by POSTing an x-token grant to "/1/token".
 * RequestFactory builds the HTTP request from Params. ResponseTransformer decodes the body into a
 * BackendResult, choosing the success or error shape from the JSON content alone.
 * ResultTransformer then reports the outcome to analytics and either returns a ClientToken or
 * throws. The three pieces are passed to AbstractBackendRequest, which is typed on Params, Result
 * and ClientToken so that each stage's output matches the next stage's input.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkSerializer
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.backend.throwException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import okhttp3.Request
import okhttp3.Response

/**
 * Only the request factory is kept as a field, because getRequestFactory must return it; both
 * transformers go straight to the base constructor.
 */
internal class GetClientTokenByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : AbstractBackendRequest<GetClientTokenByMasterTokenRequest.Params, GetClientTokenByMasterTokenRequest.Result, ClientToken>(
    coroutineDispatchers = coroutineDispatchers,
    okHttpRequestUseCase = okHttpRequestUseCase,
    backendReporter = backendReporter,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer
) {

    override fun getRequestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * Success body, with the snake_case JSON keys mapped to properties; ResultTransformer reads
     * accessToken and uid from it.
     */
    @Serializable
    internal data class Result(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Long,
        @SerialName("token_type") val tokenType: String,
        @SerialName("uid") val uid: Long
    )

    /**
     * Input for one token exchange, written as a plain class with hand-written equals, hashCode
     * and toString; the three nullable fields are optional, and the two payment values become the
     * payment_auth_* request parameters.
     */
    class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientCredentials: ClientCredentials,
        val applicationPackageName: String?,
        val applicationVersion: String?,
        val webViewRetpath: CommonUrl,
        val paymentAuthContextId: String?,
    ) {
        /**
         * Equal only when all seven fields are equal; the identity check returns early for the
         * same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            if (environment != other.environment) return false
            if (masterToken != other.masterToken) return false
            if (clientCredentials != other.clientCredentials) return false
            if (applicationPackageName != other.applicationPackageName) return false
            if (applicationVersion != other.applicationVersion) return false
            if (webViewRetpath != other.webViewRetpath) return false
            if (paymentAuthContextId != other.paymentAuthContextId) return false

            return true
        }

        /**
         * Folds the same seven fields with multiplier 31, in declaration order, with a null field
         * contributing 0, so Params that are equal under equals always hash alike.
         */
        override fun hashCode(): Int {
            var result = environment.hashCode()
            result = 31 * result + masterToken.hashCode()
            result = 31 * result + clientCredentials.hashCode()
            result = 31 * result + (applicationPackageName?.hashCode() ?: 0)
            result = 31 * result + (applicationVersion?.hashCode() ?: 0)
            result = 31 * result + webViewRetpath.hashCode()
            result = 31 * result + (paymentAuthContextId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Params(environment=$environment, masterToken=$masterToken, " +
                    "clientCredentials=$clientCredentials, applicationPackageName=${applicationPackageName}, " +
                    "applicationVersion=$applicationVersion, webViewRetpath=$webViewRetpath, " +
                    "paymentAuthContextId=${paymentAuthContextId})"
        }
    }

    /**
     * Turns the decoded backend result into a ClientToken or an exception, logging a
     * GET_CLIENT_TOKEN analytics event on both paths.
     */
    class ResultTransformer(
        private val appAnalyticsTracker: AnalyticsTrackerWrapper
    ) : BackendResultTransformer<Params, Result, ClientToken> {
        override fun transform(params: Params, result: BackendResult<Result>): ClientToken = when (result) {
            is BackendResult.Ok -> run {
                // The uid is sent as its decimal string, for example 4012 becomes "4012".
                appAnalyticsTracker.trackEvent(
                    AnalyticsTrackerEvent.Core.GET_CLIENT_TOKEN,
                    mapOf(
                        "success" to "1",
                        "uid" to result.response.uid.toString()
                    )
                )

                // The client id comes from the request's credentials, not from the response, so
                // the token is paired with the client that asked for it.
                ClientToken(result.response.accessToken, params.clientCredentials.clientId)
            }
            is BackendResult.Error -> {
                // Only the first error is reported, which relies on a non-empty list; the decode
                // path in this file always builds exactly one error.
                appAnalyticsTracker.trackEvent(
                    AnalyticsTrackerEvent.Core.GET_CLIENT_TOKEN,
                    mapOf(
                        "success" to "0",
                        "error" to result.errors[0].toString()
                    )
                )
                // The loop ends at the first error whose throwException throws; if none of them
                // throws, control falls through to error() below.
                for (backendError in result.errors) {
                    backendError.throwException()
                }
                // error() throws IllegalStateException, so this branch has type Nothing and never
                // yields a ClientToken.
                error("Internal error: Can't throw exception for error list ${result.errors}")
            }
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result> {

        /**
         * The HTTP status is not looked at here; whether the result is Ok or Error depends only on
         * the JSON body.
         */
        override fun transform(response: Response): BackendResult<Result> {
            val string = response.extractResponseBodyString()
            return jsonFormat.decodeFromString(AlternateBackendResultSerializer(), string)
        }

    }

    /**
     * Shape of an error body: both keys are required when decoding, but only error is kept, and
     * error_description is dropped.
     */
    @Serializable
    private data class ErrorResponse(
        val error: BackendError,
        val error_description: String
    )

    /**
     * Adapts ErrorResponse to BackendResult.Error, wrapping the single decoded error in a
     * one-element list and reusing ErrorResponse's descriptor.
     */
    private class AlternateErrorSerializer : KSerializer<BackendResult.Error<Result>> {

        private val errorSerializer = serializer<ErrorResponse>()

        override val descriptor: SerialDescriptor = errorSerializer.descriptor

        override fun deserialize(decoder: Decoder): BackendResult.Error<Result> = BackendResult.Error(
            listOf(
                errorSerializer.deserialize(decoder).error
            )
        )

        /**
         * Encoding writes only the first error, with an empty description, because the description
         * is not kept on decode.
         */
        override fun serialize(encoder: Encoder, value: BackendResult.Error<Result>) {
            errorSerializer.serialize(encoder, ErrorResponse(value.errors[0], ""))
        }

    }

    // Picks the error serializer when the response body has an "error" key.
    private class AlternateBackendResultSerializer : JsonContentPolymorphicSerializer<BackendResult<Result>>(
        BackendResult::class
    ) {
        /**
         * jsonObject throws if the body is not a JSON object. A body of
         * {"error":"invalid_grant","error_description":"x"} goes to AlternateErrorSerializer, and
         * so does "error":null, since that yields JsonNull rather than a missing key. A body with
         * access_token and no error key goes to OkSerializer.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<Result>> =
            if (element.jsonObject["error"] == null) {
                OkSerializer(
                    dataSerializer = serializer<Result>()
                )
            } else {
                AlternateErrorSerializer()
            }
    }


    /**
     * Builds the POST for the token exchange against the host of the environment given in Params.
     */
    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(requestParams: Params): Request {
            return requestCreator.create(requestParams.environment).post {
                setPath(path = "/1/token")
                addParam(key = "grant_type", value = "x-token")
                // The master token's value is sent as access_token, as the x-token grant requires.
                addParam(key = "access_token", value = requestParams.masterToken.requireValue())
                addParam(key = "client_id", value = requestParams.clientCredentials.clientId)
                addParam(key = "client_secret", value = requestParams.clientCredentials.clientSecret)
                addParam(key = "payment_auth_retpath", value = requestParams.webViewRetpath.urlString)
                addParam(key = "payment_auth_context_id", value = requestParams.paymentAuthContextId)
                // This runs last in the builder block, letting commonBackendQuery add its shared
                // parameters to the same request after the token-specific ones.
                commonBackendQuery.execute(this)
            }
        }
    }

}
