/*
 * Signs a user in with a password against the backend's mobile password endpoint and turns the
 * reply into an AuthorizationResult. RequestFactory builds the POST from Params, and the base
 * request class sends it. ResponseSerializer reshapes a successful body so the user fields decode
 * as one UserInfo, while ErrorResponse holds failure bodies. ResultTransformer then either builds
 * the result or maps the error to a typed exception. Both the transformer and run report to
 * AuthorizationReporter.
 */
package com.yandex.passport.internal.network.backend.requests

import com.dorvivex.darkside.cookies.filterNotNullValues
import com.yandex.passport.common.Clock
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorReportData
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.Requests
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.RequestCreator
import com.yandex.passport.internal.network.backend.AbstractBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BackendResponseTransformer
import com.yandex.passport.internal.network.backend.BackendResultTransformer
import com.yandex.passport.internal.network.backend.throwAsException
import com.yandex.passport.internal.network.exception.CaptchaRequiredException
import com.yandex.passport.internal.network.exception.InvalidTotpException
import com.yandex.passport.internal.network.exception.OtpRequiredException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.network.response.AuthorizationResult
import com.yandex.passport.internal.report.reporters.AuthorizationReporter
import com.yandex.passport.internal.report.reporters.BackendReporter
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

internal class AuthorizeByPasswordRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
    private val authorizationReporter: AuthorizationReporter
) : AbstractBackendRequest<Params, Response, ErrorResponse, AuthorizationResult>(coroutineDispatchers, backendReporter, okHttpRequestUseCase, BackendResponseTransformer.create(ResponseSerializer(), ErrorResponse.serializer()), resultTransformer) {

    /**
     * The attempt is reported only after super.run returns, and whether the Result holds a value
     * or a failure, so failed logins are counted too.
     */
    override suspend fun run(params: Params): Result<AuthorizationResult> {
        val result = super.run(params)
        authorizationReporter.reportPasswordLoginAttempt(params.trackId)
        return result
    }

    @Serializable
    data class Response(
        val status: String,
        @SerialName("x_token")
        val xToken: String? = null,
        @SerialName("access_token")
        val accessToken: String? = null,

        @Serializable(with = CustomUserInfoSerializer::class)
        val userInfo: UserInfo,
    )

    private class CustomUserInfoSerializer : KSerializer<UserInfo> {

        override val descriptor: SerialDescriptor = UserInfo.serializer().descriptor

        private val clock = Clock()

        /**
         * The subtree is turned back into a JSON string and handed to UserInfo.fromJson together
         * with the current time from clock. Any non-JSON decoder fails with IllegalStateException.
         */
        override fun deserialize(decoder: Decoder): UserInfo {
            return if (decoder is JsonDecoder) {
                UserInfo.fromJson(decoder.decodeJsonElement().toString(), clock.now())
            } else {
                throw IllegalStateException("Can be deserialized only by JSON")
            }
        }

        override fun serialize(encoder: Encoder, value: UserInfo) {
            // Не ожидается сериализация в json в данной ситуации. Объект класса UserInfo всегда сериализуется полностью.
            UserInfo.serializer().serialize(encoder, value)
        }
    }

    class ResponseSerializer : JsonTransformingSerializer<Response>(Response.serializer()) {

        // Moves every field except the token fields into a nested "userInfo" object.
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // For example, {"status":"ok","x_token":"a","uid":1} becomes
            // {"status":"ok","x_token":"a","userInfo":{"uid":1}}. The "status" key is also kept at
            // the top level.
            val jsonObject = element.jsonObject
            val userInfoFieldsList = listOf("status", "x_token", "access_token")
            // Keys missing from the body give null here and are dropped, so an absent access_token
            // decodes to the data class default of null and is not sent as an explicit entry.
            val notUserInfoFields = userInfoFieldsList.associateWith { jsonObject[it] }.filterNotNullValues().toMutableMap()

            // Every key not kept above goes into userInfo, including ones UserInfo may not use.
            val userInfoFields = jsonObject.filterKeys { !notUserInfoFields.keys.contains(it) }
            notUserInfoFields["userInfo"] = JsonObject(userInfoFields)
            return JsonObject(notUserInfoFields)
        }
    }

    @Serializable
    data class ErrorResponse(
        val errors: List<BackendError>,
        val state: String? = null,
        @SerialName("captcha_image_url")
        val captchaImageUrl: String? = null,
        @SerialName("request_id")
        override val requestId: String? = null
    ) : ResponseError {

        override fun toReportData(): BackendErrorReportData {
            // Errors are flattened with the list's toString, so the report carries one string, not
            // structured codes.
            return BackendErrorReportData(errors = errors.toString(), requestId = requestId)
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        /**
         * Each parameter is added in the order shown, and the common query parameters from
         * commonBackendQuery are appended last.
         */
        override suspend fun createRequest(params: Params) = with(requestCreator.createRequester(params.environment, 0L)) {
            Requests.post(baseUrl()) {
                path("/1/bundle/mobile/auth/password/")
                param("track_id", params.trackId)
                param("password", params.password)
                // avatar_url is left out when absent, while captcha_answer is passed through even
                // when it is null.
                if (params.avatarUrl != null) {
                    param("avatar_url", params.avatarUrl)
                }
                param("captcha_answer", params.captchaAnswer)
                param("password_source", params.passwordSource)
                commonBackendQuery.addQueryParams(this)
            }
        }
    }

    /**
     * clientId is not sent in the request. It is used only to tag the ClientToken built from a
     * returned access token.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val clientId: String,
        val passwordSource: String,
    )

    class ResultTransformer(private val authorizationReporter: AuthorizationReporter) : BackendResultTransformer<Params, Response, ErrorResponse, AuthorizationResult> {
        override fun transformResult(params: Params, result: BackendResult<Response, ErrorResponse>): AuthorizationResult {
            return when (result) {
                is BackendResult.Ok -> {
                    // The success report is made only after conversion, so a failure inside
                    // toAuthorizationResult skips it.
                    val internalResult = result.value.toAuthorizationResult(params)
                    authorizationReporter.reportLoginSuccess(params.trackId)
                    internalResult
                }

                is BackendResult.Error -> {
                    val exception = mapError(result.error, params)
                    // message.toString() yields "null" for an exception without a message. The
                    // exception is reported before it is thrown to the caller.
                    authorizationReporter.didLogin(exception.message.toString(), params.trackId)
                    throw exception
                }
            }
        }

        private fun mapError(errorResponse: ErrorResponse, params: Params): TokenResponseException {
            // The captcha case needs both the error code and an image URL. For example, errors
            // [CAPTCHA_REQUIRED] with no captcha_image_url falls through to the later checks.
            if (errorResponse.errors.contains(BackendError.CAPTCHA_REQUIRED) && errorResponse.captchaImageUrl != null) {
                return CaptchaRequiredException(
                    "captcha.required",
                    null,
                    errorResponse.captchaImageUrl,
                    params.trackId
                )
            }
            // The state check comes before any error-code check, so a "rfc_totp" state gives
            // OtpRequiredException whatever codes are listed, named after the first code.
            if (errorResponse.state == "rfc_totp") {
                return OtpRequiredException(errorResponse.errors.first().name, null, params.trackId)
            }
            // This and the final branch throw rather than return, so transformResult's own throw
            // is reached only for the captcha and OTP cases.
            if (errorResponse.errors.contains(BackendError.RFC_OTD_INVALID) ||
                errorResponse.errors.contains(BackendError.OTD_EMPTY)
            ) {
                throw InvalidTotpException(errorResponse.errors.first().name, null, params.trackId)
            }
            throw when {
                // Only the first error code decides the exception. An empty list ends in error(),
                // which throws IllegalStateException.
                errorResponse.errors.isNotEmpty() -> BackendError.throwAsException(errorResponse.errors.first())
                else -> error("Internal error: Can't throw exception for error list ${errorResponse.errors}")
            }
        }

        private fun Response.toAuthorizationResult(params: Params): AuthorizationResult {
            val masterToken = MasterToken.from(xToken)
            // clientToken stays null when the body had no access_token, and it carries the
            // clientId from the request params.
            val clientToken = accessToken?.let { ClientToken(value = it, clientId = params.clientId) }
            return AuthorizationResult(masterToken = masterToken, userInfo = userInfo, clientToken = clientToken)
        }
    }
}
