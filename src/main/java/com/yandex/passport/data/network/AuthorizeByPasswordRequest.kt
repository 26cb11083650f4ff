/*
 * Logs a user in with a password against the backend's mobile password endpoint and returns the
 * account data, or throws a TokenResponseException built from the backend's error reply.
 * RequestFactory turns Params into a form POST. The constructor gives the base class this factory,
 * a response transformer made from ResponseSerializer and ErrorResponse's serializer, and
 * ResultTransformer. ResponseSerializer regroups the flat success JSON so every field except
 * status and the two tokens becomes a nested userInfo object, which CustomUserInfoSerializer hands
 * to UserInfoData.parse. ResultTransformer builds the result or the exception and tells the
 * authorization reporter about it.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.Clock
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorReportData
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.util.copyMap
import com.yandex.passport.data.exceptions.CaptchaRequiredException
import com.yandex.passport.data.exceptions.InvalidTotpException
import com.yandex.passport.data.exceptions.OtpRequiredException
import com.yandex.passport.data.exceptions.TokenResponseException
import com.yandex.passport.data.models.AuthorizationResultData
import com.yandex.passport.data.models.ClientTokenData
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.data.network.core.AbstractBackendRequest
import com.yandex.passport.data.network.core.AuthorizationReporterWrapper
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BackendResultTransformer
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.throwBackendError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import okhttp3.Request

/**
 * The response transformer is built inside the superclass call, so it always pairs
 * ResponseSerializer with ErrorResponse's serializer and cannot be injected.
 */
internal class AuthorizeByPasswordRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : AbstractBackendRequest<AuthorizeByPasswordRequest.Params, AuthorizeByPasswordRequest.Response, AuthorizeByPasswordRequest.ErrorResponse, AuthorizationResultData>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = BackendResponseTransformer.createWithErrorSerializer(
        ResponseSerializer(),
        ErrorResponse.serializer()
    ),
    resultTransformer = resultTransformer
) {

    /**
     * Returns the injected factory unchanged.
     */
    override fun requestFactory(): RequestFactory = requestFactory

    /**
     * clientId is never sent in the request; it is only used to label the access token in the
     * returned result.
     */
    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val clientId: String,
        val passwordSource: String
    )

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Only the requester's base URL is used, picked from the environment in params.
            val requester = requestCreator.createRequester(params.environment, 0L)
            return PostRequestBuilder(requester.baseUrl).apply {
                addPathSegment("/1/bundle/mobile/auth/password/")
                addFormField("track_id", params.trackId)
                addFormField("password", params.password)
                // avatar_url is added only when present, while captcha_answer is handed to
                // addFormField even when it is null.
                if (params.avatarUrl != null) {
                    addFormField("avatar_url", params.avatarUrl)
                }
                addFormField("captcha_answer", params.captchaAnswer)
                addFormField("password_source", params.passwordSource)
                // The shared query parameters are added after all of this request's own fields.
                commonBackendQuery.addCommonParams(this)
            }.build()
        }
    }

    class ResultTransformer(
        private val authorizationReporter: AuthorizationReporterWrapper
    ) : BackendResultTransformer<Params, Response, ErrorResponse, AuthorizationResultData> {

        /**
         * Branch order decides the exception. CAPTCHA_REQUIRED counts only when an image URL came
         * with it, otherwise it falls through. The rfc_totp state wins over the invalid-OTP error
         * codes. The first two branches return their exception for the caller to report and throw.
         * The invalid-TOTP branch throws at once, so transform's error report is not reached for
         * it.
         */
        private fun buildTokenException(
            errorResponse: ErrorResponse,
            params: Params
        ): TokenResponseException {
            return when {
                errorResponse.errors.contains(BackendError.CAPTCHA_REQUIRED)
                        && errorResponse.captchaImageUrl != null
                -> CaptchaRequiredException(
                    "captcha.required",
                    null,
                    errorResponse.captchaImageUrl,
                    params.trackId
                )
                errorResponse.state == "rfc_totp"
                -> OtpRequiredException(
                    errorResponse.errors.first().name,
                    null,
                    params.trackId
                )
                errorResponse.errors.contains(BackendError.RFC_OTD_INVALID)
                        || errorResponse.errors.contains(BackendError.OTD_EMPTY)
                -> throw InvalidTotpException(
                    errorResponse.errors.first().name,
                    null,
                    params.trackId
                )
                else -> errorResponse.errors.onEach {
                    // Each error gets a chance to throw its own exception. If none of them throws,
                    // error() ends the call with an IllegalStateException that names the whole
                    // list.
                    it.throwBackendError()
                }.run { error("Internal error: Can't throw exception for error list $this") }
            }
        }

        /**
         * Copies the tokens and user info out of the parsed response. With no access_token in the
         * reply, clientToken is null. Otherwise the token is tagged with the clientId from params.
         */
        private fun buildResult(
            response: Response,
            params: Params
        ): AuthorizationResultData {
            return AuthorizationResultData(
                masterToken = MasterToken.create(response.xToken),
                userInfo = response.userInfo,
                clientToken = response.accessToken?.let {
                    ClientTokenData(
                        value = it,
                        decryptedClientId = params.clientId
                    )
                }
            )
        }

        override fun transform(
            params: Params,
            result: BackendResult<Response, ErrorResponse>
        ): AuthorizationResultData {
            return when (result) {
                is BackendResult.Ok -> buildResult(
                    result.response,
                    params
                ).also {
                    // The report is sent only after buildResult has returned, so a failure while
                    // building the result sends no report.
                    authorizationReporter.reportAuthorizationStart(params.trackId)
                }
                is BackendResult.Error -> buildTokenException(
                    result.errorResponse,
                    params
                ).also {
                    // The error report carries the exception's message, which is
                    // "captcha.required" for the captcha case and the first error's name for the
                    // OTP case.
                    authorizationReporter.reportAuthorizationError(
                        it.message.toString(),
                        params.trackId
                    )
                }.let {
                    throw it
                }
            }
        }
    }

    /**
     * Only errors is required when decoding. captchaImageUrl controls whether a captcha exception
     * can be built. requestId is kept only for error reporting.
     */
    @Serializable
    internal data class ErrorResponse(
        val errors: List<BackendError>,
        val state: String? = null,
        @SerialName("captcha_image_url")
        val captchaImageUrl: String? = null,
        @SerialName("request_id")
        val requestId: String? = null
    ) : ResponseError {
        override fun toBackendErrorReportData() = BackendErrorReportData(
            innerError = errors.toString(),
            requestId = requestId
        )
    }

    /**
     * userInfo is not a field in the raw reply. ResponseSerializer creates it from the leftover
     * fields before this class is decoded.
     */
    @Serializable
    internal data class Response(
        val status: String,
        @SerialName("x_token")
        val xToken: String? = null,
        @SerialName("access_token")
        val accessToken: String? = null,
        @Serializable(
            with = CustomUserInfoSerializer::class
        )
        val userInfo: UserInfoData,
    )

    /**
     * Reads userInfo as a raw JSON element and parses it through UserInfoData.parse instead of the
     * generated serializer. Decoding therefore works only with a JSON decoder. Serializing goes
     * through UserInfoData's generated serializer, so the written form need not match the form
     * that was read.
     */
    private class CustomUserInfoSerializer : KSerializer<UserInfoData> {

        override val descriptor: SerialDescriptor = UserInfoData.serializer().descriptor

        /**
         * The clock is read at every decode, so each parsed UserInfoData is stamped with the time
         * of parsing.
         */
        private val clock = Clock()

        override fun deserialize(decoder: Decoder): UserInfoData {
            if (decoder is JsonDecoder) {
                val element = decoder.decodeJsonElement()
                return UserInfoData.parse(element.toString(), null, clock.commonTime)
            } else {
                error("Can be deserialized only by JSON")
            }
        }

        override fun serialize(encoder: Encoder, value: UserInfoData) {
            UserInfoData.serializer().serialize(encoder, value)
        }
    }

    class ResponseSerializer : JsonTransformingSerializer<Response>(Response.serializer()) {
        // Keeps the top-level response fields and moves every other field into "userInfo"
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // For {"status":"ok","x_token":"t","uid":5,"display_name":"A"}, status and x_token
            // stay at the top level, and uid and display_name end up under userInfo. The kept map
            // is keyed by all three names even when the reply lacks one.
            val jsonObject = copyMap(
                listOf("status", "x_token", "access_token").associateWith { element.jsonObject[it] }
            ).toMutableMap()
            // Entries are matched by key: the kept fields stay out of userInfo, every other field
            // goes in.
            val userFiledMap = element.jsonObject.entries.filter { !jsonObject.containsKey(it.key) }
                .associate { it.toPair() }
            // The key "userInfo" matches the Response property name, which has no SerialName, so
            // the generated serializer finds it and passes it to CustomUserInfoSerializer.
            jsonObject["userInfo"] = JsonObject(userFiledMap)
            return JsonObject(jsonObject)
        }

    }
}
