/*
 * Fetches a user's short account info from the backend with a master token and turns the reply
 * into a Result. RequestFactory builds an authorized GET carrying the cached eTag.
 * ResponseTransformer either throws NotModifiedException on 304 or decodes the body into a success
 * or error BackendResult, keeping the raw body, ETag header and clock time alongside the parsed
 * Response. ResultTransformer then builds UserInfoData from that raw body plus completion, members
 * and x-token fields, or throws the backend's errors. run passes the whole base pipeline as a
 * lambda to the master-token use case.
 */
package com.yandex.passport.data.network

import android.os.Parcelable
import com.yandex.passport.common.Clock
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.common.network.map
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.exceptions.NotModifiedException
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenParams
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * The constructor hands the transformers and reporter to AbstractBackendRequest, while the factory
 * and master-token use case are kept here for the two overrides below.
 */
internal open class GetUserInfoRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase
) : AbstractBackendRequest<GetUserInfoRequest.Params, GetUserInfoRequest.ResponseWrapper, ResponseError.DefaultErrorResponse, GetUserInfoRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * The base request is not run directly; it is wrapped in a lambda and passed with the params
     * and a fixed tag to usingMasterTokenRequestUseCase, whose result is returned as is.
     */
    override suspend fun run(params: Params): kotlin.Result<Result> {
        return usingMasterTokenRequestUseCase.execute(
            UsingMasterTokenRequestUseCase.Params(
                usingParams = params,
                usingParamsTag = "GetUserInfoRequest",
                request = {
                    runBlockingCatchingFlat {
                        // Runs the base implementation, which was given this class's factory and
                        // transformers, so any NotModifiedException or backend error thrown along
                        // that path happens inside this lambda.
                        super.run(params)
                    }
                }
            )
        )
    }

    /**
     * Keeps the raw body string because ResultTransformer parses UserInfoData from the text
     * itself, not from the decoded Response; eTag is null when the reply has no ETag header.
     */
    data class ResponseWrapper internal constructor(
        val body: String,
        val eTag: String?,
        val retrievalTime: CommonTime,
        val response: Response
    )

    class ResponseTransformer(private val clock: Clock) :
        BackendResponseTransformer<ResponseWrapper, ResponseError.DefaultErrorResponse> {

        override fun transform(response: okhttp3.Response): BackendResult<ResponseWrapper, ResponseError.DefaultErrorResponse> {
            // A 304 answers the If-None-Match eTag sent by RequestFactory; it is thrown rather
            // than returned as a BackendResult, and the body is never read.
            return if (response.code == 304) {
                throw NotModifiedException
            } else {
                parseResponse(response)
            }
        }

        private fun parseResponse(response: okhttp3.Response): BackendResult<ResponseWrapper, ResponseError.DefaultErrorResponse> {
            // The body is read once and reused both for JSON decoding and for the wrapper.
            val body = response.extractResponseBodyString()
            // Decodes into either a success Response or a DefaultErrorResponse; the mapping lambda
            // wraps only the parsed success value, together with the same body text.
            return json.decodeFromString(
                BackendResult.serializer(
                    Response.serializer(),
                    ResponseError.DefaultErrorResponse.serializer()
                ),
                body
            ).map { buildWrapper(body, response, this, it) }
        }

        /**
         * The transformer argument is always this ResponseTransformer, passed in to reach its
         * clock, so retrievalTime is the moment of parsing, not of sending.
         */
        private fun buildWrapper(body: String, response: okhttp3.Response, transformer: GetUserInfoRequest.ResponseTransformer, parsedResponse: GetUserInfoRequest.Response): GetUserInfoRequest.ResponseWrapper {
            return GetUserInfoRequest.ResponseWrapper(
                body = body,
                eTag = response.header("ETag"),
                retrievalTime = transformer.clock.commonTime,
                response = parsedResponse
            )
        }
    }

    class ResultTransformer :
        BackendResultTransformer<Params, ResponseWrapper, ResponseError.DefaultErrorResponse, Result> {
        override fun transform(params: Params, result: BackendResult<ResponseWrapper, ResponseError.DefaultErrorResponse>): Result {
            when (result) {
                is BackendResult.Ok -> {
                    val resultWrapper = result.response
                    val userInfoData = UserInfoData.parse(
                        resultWrapper.body,
                        resultWrapper.eTag,
                        resultWrapper.retrievalTime
                    )
                    // completeStatus is null whenever the JSON lacks status, even if the
                    // completion flags are present; missing flags decode as false.
                    val completeStatus = resultWrapper.response.status?.let {
                        CompleteStatusRequest.Result(
                            status = it,
                            isComplete = resultWrapper.response.isComplete,
                            isCompletionAvailable = resultWrapper.response.isCompletionAvailable,
                            isCompletionRecommended = resultWrapper.response.isCompletionRecommended,
                            isCompletionRequired = resultWrapper.response.isCompletionRequired,
                            completionUrl = resultWrapper.response.completionUrl
                        )
                    }
                    val members = resultWrapper.response.members
                    val xToken = resultWrapper.response.xTokenClientId
                    val xTokenNeedReset = resultWrapper.response.xTokenNeedReset
                    // Members default to an empty list and xTokenNeedReset to false when the reply
                    // omits them.
                    return Result(userInfoData, completeStatus, members, xToken, xTokenNeedReset)
                }
                is BackendResult.Error -> {
                    val errorResponse = result.errorResponse
                    val errors = errorResponse.errors
                    // Each error gets a chance to throw its own exception; if none throws, or the
                    // list is empty, the loop ends and the IllegalStateException below is thrown
                    // instead.
                    for (error in errors) {
                        error.throwBackendError()
                    }
                    throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The environment and locationId choose the requester whose baseUrl starts the
            // request.
            val requester = requestCreator.createRequester(params.environment, params.locationId)
            return with(Requests) {
                val requestBuilder = GetRequestBuilder(requester.baseUrl)
                requestBuilder.addPathSegment("/1/bundle/account/short_info/")
                // The master token is sent as an OAuth Authorization header.
                requestBuilder.addHeader("Authorization", "OAuth ${params.masterToken.token}")
                requestBuilder.addHeader("If-None-Match", params.eTag)
                // The language query parameter is sent only when a language is given.
                if (params.language != null) {
                    requestBuilder.addQueryParameter("language", params.language)
                }
                requestBuilder.addQueryParameter("avatar_size", "islands-300")
                requestBuilder.addQueryParameter("need_children", "true")
                requestBuilder.addQueryParameter("need_completion_status", "true")

                // Common backend parameters are added after the request-specific ones, right
                // before build.
                commonBackendQuery.addCommonParams(requestBuilder)
                requestBuilder
            }.build()
        }
    }

    /**
     * eTag is the value from an earlier reply; with it the server may answer 304, which surfaces
     * as NotModifiedException.
     */
    data class Params(
        val masterToken: MasterToken,
        val environment: DataEnvironment,
        val locationId: Long,
        val language: String?,
        val eTag: String?
    ) : UsingMasterTokenParams {
        /**
         * Exposes the raw token string required by UsingMasterTokenParams.
         */
        override val masterTokenValue get() = masterToken.token
    }

    /**
     * Every field has a default, so a JSON object without any of these keys still decodes, with
     * nulls, false flags and an empty member list.
     */
    @Serializable
    @Parcelize
    data class Response(
        val status: String? = null,
        @SerialName("is_complete")
        val isComplete: Boolean = false,
        @SerialName("is_completion_available")
        val isCompletionAvailable: Boolean = false,
        @SerialName("is_completion_recommended")
        val isCompletionRecommended: Boolean = false,
        @SerialName("is_completion_required")
        val isCompletionRequired: Boolean = false,
        @SerialName("completion_url")
        val completionUrl: String? = null,
        val members: List<GetChildrenInfoRequest.Member> = listOf(),
        @SerialName("x_token_client_id")
        val xTokenClientId: String? = null,
        @SerialName("x_token_need_reset")
        val xTokenNeedReset: Boolean = false
    ) : Parcelable

    data class Result internal constructor(
        val userInfoData: UserInfoData,
        val completeStatus: CompleteStatusRequest.Result?,
        val members: List<GetChildrenInfoRequest.Member>,
        val xTokenClientId: String?,
        val xTokenNeedReset: Boolean
    )

    /**
     * uid, secure_phone_number and primary_alias_type have no defaults, so decoding fails if any
     * of them is missing; the other fields fall back to null.
     */
    @Serializable
    @Parcelize
    data class MasterMember(
        val uid: Long,
        @SerialName("display_login")
        val displayLogin: String? = null,
        @SerialName("public_name")
        val publicName: String? = null,
        @SerialName("secure_phone_number")
        val phoneNumber: String,
        @SerialName("avatar_url")
        val avatarUrl: String? = null,
        @SerialName("primary_alias_type")
        val primaryAliasType: Int
    ) : Parcelable
}
