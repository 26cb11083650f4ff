/*
 * Runs a request through the RequestExecutor and decodes a successful response body into the
 * requested KType with a lenient Json instance. Any other status becomes a BadCodeException, which
 * carries the error body as a JsonObject when that body parses. The public execute method wraps
 * getResponseFor in a Result, and getResponseFor closes each response through use. Subclasses can
 * change decoding by overriding deserialize and add headers by overriding extraHeaders.
 */
package com.yandex.fintechsdk.core.network.impl.internal.network

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.exception.NetworkException
import com.yandex.fintechsdk.core.network.api.host.HostUrlProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.RetryAttemptTag
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import okhttp3.Response
import okhttp3.ResponseBody

internal open class DefaultNetworkApiImpl(
    hostUrlProvider: HostUrlProvider,
    private val analytics: Analytics,
    private val requestExecutor: RequestExecutor,
) : DefaultNetworkApi {

    /**
     * The host URL is read once, at construction; a request's own baseUrl, when non-null, takes
     * precedence for that call.
     */
    private val baseUrl = hostUrlProvider.provideHostUrl()

    private val json = Json {
        // Lets responses contain fields that the target model does not declare.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    // Cancellation is rethrown; any other failure is reported and returned as a failed Result.
    override suspend fun <T> execute(request: Request, returnType: KType): Result<T> =
        try {
            Result.success(getResponseFor<T>(request, returnType))
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            Result.failure(e)
        }.onFailure { analytics.reportError("network_error", it) }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> getResponseFor(
        request: Request,
        returnType: KType,
    ): T = requestExecutor
        .execute(request, request.baseUrl ?: baseUrl, extraHeaders()).use { response ->

            val attempt = response.request.tag(RetryAttemptTag::class.java)?.attempt ?: 0

            // A null body raises EmptyBodyException before the status code is checked, so this
            // also happens for error codes.
            val responseBody = response.body ?: throw NetworkException.EmptyBodyException(
                path = request.path,
                requestId = response.getRequestId(),
                retryAttempt = attempt
            )

            if (response.isSuccessful) {
                return@use deserialize(responseBody = responseBody, returnType = returnType)
            }

            // If the error body fails to parse, body becomes null so that the status-code
            // exception is still thrown.
            val body = try {
                deserialize(responseBody = responseBody, returnType = typeOf<JsonObject>())
            } catch (ce: CancellationException) {
                throw ce
            } catch (ignore: Throwable) {
                null
            }

            throw NetworkException.BadCodeException(
                path = request.path,
                requestId = response.getRequestId(),
                code = response.code,
                body = body,
                retryAttempt = attempt
            )
        }

    /**
     * string() reads the whole body, so it can be consumed only once; the cast to T is unchecked.
     */
    protected open fun <T> deserialize(responseBody: ResponseBody, returnType: KType): T {
        return json.decodeFromString(
            deserializer = serializer(returnType),
            string = responseBody.string()
        ) as T
    }

    protected open fun extraHeaders(): Map<String, String> = mapOf()

    /**
     * Returns an empty string when the response has no request-id header.
     */
    private fun Response.getRequestId(): String {
        return header(name = Header.RequestId.key, null).orEmpty()
    }

}
