/*
 * Sends a request, turns each failure into a NetworkServiceError, and turns a successful body into
 * a typed result through the caller's parse function. For a non-success status, extractError
 * builds an error, then errorProcessor.handleError picks a retry strategy that may resend the
 * request once. A successful body is parsed to JSON, checked by errorProcessor.extractError for an
 * error inside it, and only then given to parse. Every error this service creates passes through
 * errorProcessor.mapError before it reaches the caller.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.success
import com.yandex.xplat.common.toDebugString
import com.yandex.xplat.common.toKromise

open class NetworkService(
    private val network: Network,
    private val serializer: JSONSerializer,
    private val errorProcessor: NetworkServiceErrorProcessor
) {

    open fun <T> sendRequest(
        request: NetworkRequest,
        parse: (JSONItem) -> Result<T>,
        retryingStrategy: NetworkServiceRetryingStrategy
    ): XPromise<T> {
        return this.network.send(request)
            .andThen { error ->

                if (isExternalError(error)) {
                    // Errors that isExternalError accepts pass through without mapping; all others
                    // become a transportFailure, which isRetryable treats as retryable.
                    reject<NetworkResponse>(error)
                } else {
                    this.rejectWithError<NetworkResponse>(NetworkServiceError.transportFailure(error))
                }
            }
            .mapResult { response ->

                if (!response.isSuccessful) {
                    val error = extractError(response)

                    this.errorProcessor.handleError(error)
                        .andThen { externalError ->

                            this.rejectWithError<NetworkServiceRetryingStrategy>(NetworkServiceError.transportFailure(externalError))
                        }
                        .mapResult { externalStrategy ->

                            // A single retry is allowed unless this request is already the retry
                            if (externalStrategy == NetworkServiceRetryingStrategy.retryOnce && retryingStrategy != NetworkServiceRetryingStrategy.noRetry) {
                                // The resend carries noRetry, so if it fails too it is rejected. A
                                // caller passing noRetry, or a handleError answer of retry or
                                // noRetry, gets no resend.
                                this.sendRequest(request, parse, NetworkServiceRetryingStrategy.noRetry)
                            } else {
                                // Rejects with the error extracted from the response, not with
                                // anything that handleError produced.
                                this.rejectWithError<T>(error)
                            }
                        }
                } else {

                    if (response.body() == null) {
                        return@mapResult this.rejectWithError(NetworkServiceError.noResponseBody())
                    }

                    val payload = response.body()!!.text()
                    // Parsing is synchronous; toKromise lifts its Result into the promise chain.
                    this.parseBody(payload, parse).toKromise()
                }
            }
    }

    /**
     * Always yields an error: the processor's parse of the body when that succeeds, otherwise
     * badStatusCode with the status code and a reason. Example: a 503 whose body oops the
     * serializer cannot parse gives a message starting Bad status code: 503: Failed to parse error
     * body.
     */
    private fun extractError(response: NetworkResponse): NetworkServiceError {

        if (response.body() == null) {
            return NetworkServiceError.badStatusCode(response.statusCode, "empty body")
        }

        val payload = response.body()!!.text()

        val jsonParsed = this.serializer.parse(payload)
        if (jsonParsed.isError) {

            return NetworkServiceError.badStatusCode(
                response.statusCode,
                "Failed to parse error body: \"" + payload + "\", error: \"" + jsonParsed.error.message + "\""
            )
        }

        val json = jsonParsed.value!!

        val error = this.errorProcessor.parseErrorWithStatus(json, response.statusCode)

        return error ?: NetworkServiceError.badStatusCode(
            response.statusCode,
            "Failed to extract error body: \"" + payload + "\", json: \"" + json.toDebugString() + "\""
        )
    }

    private fun <T> parseBody(payload: String, parse: (JSONItem) -> Result<T>): Result<T> {

        val jsonParsed = this.serializer.parse(payload)
        if (jsonParsed.isError) {

            return this.failResult(NetworkServiceError.unableToDeserialize(jsonParsed.error))
        }

        val json = jsonParsed.value!!

        // Checked before parse, so an error object carried in a successful response is reported
        // rather than parsed as data.
        val error = this.errorProcessor.extractError(json)
        if (error != null) {

            return this.failResult(error)
        }

        val parseResult = parse(json)
        if (parseResult.isError) {

            return this.failResult(NetworkServiceError.unableToParse(json, parseResult.error))
        }

        return success(parseResult.value)
    }

    /**
     * Promise counterpart of failResult; both apply mapError, so the two paths hand out errors in
     * the same form.
     */
    private fun <T> rejectWithError(error: NetworkServiceError): XPromise<T> {

        return reject(this.errorProcessor.mapError(error))
    }

    private fun <T> failResult(error: NetworkServiceError): Result<T> {

        return failure(this.errorProcessor.mapError(error))
    }
}
