/*
 * Implements NetworkClient on top of HttpClient and runs each request on the IO dispatcher. A
 * request is matched by its type to an HTTP call, and the resulting status decides the Result. On
 * success the converter runs on the body. Other statuses become failures carrying
 * UnauthorizedException, NotFoundException or a generic NetworkException. Exceptions thrown while
 * sending, including IO errors, are returned as failed Results instead of being thrown.
 */
package ru.yandex.rasp.core.network.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.core.network.api.exceptions.NetworkException
import ru.yandex.rasp.core.network.api.exceptions.NotFoundException
import ru.yandex.rasp.core.network.api.exceptions.UnauthorizedException
import ru.yandex.rasp.core.network.api.models.PostRequest
import ru.yandex.rasp.core.network.api.models.Request

internal class OkHttpNetworkClient(
    private val httpClient: HttpClient,
) : NetworkClient {

    /**
     * Every POST body is sent with this content type, whatever bytes the supplier returns.
     */
    private val mediaType: MediaType = "application/octet-stream".toMediaType()

    override suspend fun <RESPONSE> networkRequest(request: Request<RESPONSE>): Result<RESPONSE> {
        return withContext(Dispatchers.IO) {
            sendRequestInternal(request)
        }
    }

    private suspend fun <RESPONSE> sendRequestInternal(
        request: Request<RESPONSE>,
    ): Result<RESPONSE> {
        return try {
            // Because Request is sealed, this when is exhaustive, so a new subclass needs a branch
            // here. The body supplier runs inside selectMethod, so any exception it throws is
            // caught below.
            val response = when (request) {
                is PostRequest -> httpClient.sendRequest(
                    url = request.url,
                    headers = request.headers,
                    selectMethod = {
                        post(request.requestBodySupplier().toRequestBody(mediaType))
                    }
                )
            }

            parseResponse(response, request.responseBodyConverter)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun <RESPONSE> parseResponse(
        response: NetworkResponse,
        responseBodyConverter: (ByteArray) -> RESPONSE?,
    ): Result<RESPONSE> {
        return runCatching {
            when (response.getStatus()) {
                ResponseStatus.Success -> {
                    // A missing body and a converter that returns null both end as a failure with
                    // IllegalStateException.
                    response.getRawBody()?.let {
                        responseBodyConverter(it)
                    } ?: throw IllegalStateException(
                        "Empty response body in response for url = ${response.getUrl()}"
                    )
                }

                ResponseStatus.Unauthorized -> throw UnauthorizedException

                ResponseStatus.NetworkException -> throw NetworkException("Unknown network exception")

                ResponseStatus.NotFound -> throw NotFoundException
            }
        }
    }
}
