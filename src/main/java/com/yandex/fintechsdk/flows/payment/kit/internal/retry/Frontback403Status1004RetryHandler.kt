/*
 * Decides whether a failed OkHttp call to the frontback host should be retried with a fresh auth
 * token. decideRetry checks, in order, the host, HTTP 403, and a JSON body whose code is 1004 and
 * subcode is 1. Any mismatch returns NoRetry. On a match it reports NetworkRetryDetected, asks
 * AuthTokenGenerator for a new token, then has RequestAuthUpdater rebuild the request's auth
 * headers. It returns RetryWithModifiedRequest only when both steps succeed, and reports the
 * header update as AuthHeaderUpdate Success or Error.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.retry

import android.net.Uri

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenGenerator
import com.yandex.fintechsdk.core.network.api.extensions.analyticsAuthMethod
import com.yandex.fintechsdk.core.network.api.extensions.analyticsUrl
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.retry.NetworkRetryHandler
import com.yandex.fintechsdk.core.network.api.retry.RetryDecision
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.AuthHeaderUpdate
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.NetworkRetryDetected
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.RequestAuthUpdater

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Request
import okhttp3.Response

internal class Frontback403Status1004RetryHandler(
    frontbackUrlProvider: FrontbackUrlProvider,
    private val analytics: Analytics,
    private val authRepository: AuthRepository,
    private val authTokenGenerator: AuthTokenGenerator,
    private val requestAuthUpdater: RequestAuthUpdater,
) : NetworkRetryHandler {
    
    override val maxRetries: Int = 2
    
    /**
     * This is null when the frontback URL has no parsable host. OkHttp's request host is never
     * null, so in that case isSameHost is always false and no request is retried.
     */
    private val host: String? = Uri.parse(frontbackUrlProvider.url).host
    
    override fun decideRetry(attempt: Int, bodyPeek: String, request: Request, response: Response): RetryDecision {
        if (!isSameHost(request)) return RetryDecision.NoRetry
        if (!isForbidden(response)) return RetryDecision.NoRetry
        
        val errorResponse = parseErrorResponse(bodyPeek) ?: return RetryDecision.NoRetry
        if (!errorResponse.isRetryable) return RetryDecision.NoRetry
        
        // The value is null unless the current auth state is Authorized.
        val debugId = (authRepository.getAuthStateFlow().value as? AuthState.Authorized)?.tokenSource?.analyticsValue
        
        // The detection is reported before a new token is requested, so it is logged even if token
        // generation fails. The attempt number is reported one-based, so attempt 0 is logged as 1.
        analytics.reportEvent(
            NetworkRetryDetected(
                attempt = attempt + 1,
                url = request.analyticsUrl(),
                error = errorResponse.code,
                errorMessage = extractMessage(bodyPeek),
                subcode = errorResponse.subcode,
                handlerId = "Frontback403Status1004",
                method = request.method,
                authMethod = request.analyticsAuthMethod(),
                requestId = response.header(Header.RequestId.key).orEmpty(),
                status = response.code,
                debugId = debugId,
            )
        )
        
        // If token generation fails, no AuthHeaderUpdate event is sent.
        if (!authTokenGenerator.generateNewToken()) {
            return RetryDecision.NoRetry
        }
        
        val updatedRequest = requestAuthUpdater.updateAuthHeaders(request)
        return if (updatedRequest == null) {
            val requestId = response.header(Header.RequestId.key).orEmpty()
            
            analytics.reportEvent(
                AuthHeaderUpdate.Error(
                    attempt = attempt + 1,
                    url = request.analyticsUrl(),
                    handlerId = "Frontback403Status1004",
                    authMethod = request.analyticsAuthMethod(),
                    requestId = requestId,
                    error = "updateAuthHeaders returned null after successful token generation",
                )
            )
            
            RetryDecision.NoRetry
        } else {
            analytics.reportEvent(
                AuthHeaderUpdate.Success(
                    attempt = attempt + 1,
                    url = request.analyticsUrl(),
                    handlerId = "Frontback403Status1004",
                    authMethod = request.analyticsAuthMethod(),
                    requestId = response.header(Header.RequestId.key).orEmpty(),
                )
            )
            
            RetryDecision.RetryWithModifiedRequest(updatedRequest)
        }
    }
    
    private fun isForbidden(response: Response): Boolean = response.code == 403
    
    private fun isSameHost(request: Request): Boolean = request.url.host == host
    
    /**
     * Malformed JSON or a top-level non-object makes runCatching return null, which means no
     * retry. A missing or non-integer code or subcode becomes a null field, so isRetryable is
     * false.
     */
    private fun parseErrorResponse(bodyPeek: String): ErrorResponse? {
        return runCatching {
            val jsonObject = json.parseToJsonElement(bodyPeek).jsonObject

            ErrorResponse(
                code = jsonObject["code"]?.jsonPrimitive?.intOrNull,
                subcode = jsonObject["subcode"]?.jsonPrimitive?.intOrNull,
            )
        }.getOrNull()
    }
    
    /**
     * The body is parsed a second time. A missing message gives null, and a non-primitive message
     * throws inside runCatching, which also gives null.
     */
    private fun extractMessage(bodyPeek: String): String? {
        return runCatching {
            json.parseToJsonElement(bodyPeek).jsonObject["message"]?.jsonPrimitive?.content
        }.getOrNull()
    }
    
    private data class ErrorResponse(
        val code: Int?,
        val subcode: Int?,
    ) {
        /**
         * For example, {"code":1004,"subcode":1} is retryable, while {"code":1004} is not because
         * its subcode is null.
         */
        val isRetryable: Boolean
            get() = code == 1004 && subcode == 1
    }
    
    private companion object {
        /**
         * Lenient parsing also accepts loosely formatted JSON bodies, such as ones with unquoted
         * strings.
         */
        val json = Json {
            isLenient = true
        }
    }
}
