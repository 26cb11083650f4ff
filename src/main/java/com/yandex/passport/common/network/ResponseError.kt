/*
 * Models the JSON error bodies a backend can return as serializable types under one interface.
 * Callers decode whichever shape applies and convert it to a common BackendErrorReportData through
 * toBackendErrorReportData. Each shape fills innerError, description and requestId from its own
 * fields.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

interface ResponseError {
    fun toBackendErrorReportData(): BackendErrorReportData

    @Serializable
    data class SingleErrorResponse(
        val error: BackendError,
        @SerialName("error_description")
        val description: String? = null,
        @SerialName("request_id")
        val requestId: String? = null,
    ): ResponseError {
        override fun toBackendErrorReportData(): BackendErrorReportData = BackendErrorReportData(
            innerError = error.toString(),
            description = description,
            requestId = requestId,
        )
    }

    /**
     * Both error fields are optional, so a body with neither still decodes, and its innerError
     * then reads "null []".
     */
    @Serializable
    data class MultipleErrorResponse(
        val error: BackendError? = null,
        val errors: List<BackendError> = emptyList(),
        @SerialName("error_description")
        val description: String? = null,
        @SerialName("request_id")
        val requestId: String? = null,
    ): ResponseError {
        override fun toBackendErrorReportData(): BackendErrorReportData = BackendErrorReportData(
            innerError = "$error $errors",
            description = description,
            requestId = requestId,
        )
    }

    /**
     * No description is passed here, so the report takes the default from BackendErrorReportData.
     */
    @Serializable
    data class DefaultErrorResponse(
        val errors: List<BackendError>,
        @SerialName("request_id")
        val requestId: String? = null
    ): ResponseError {
        override fun toBackendErrorReportData(): BackendErrorReportData = BackendErrorReportData(
            innerError = errors.toString(),
            requestId = requestId,
        )
    }

    /**
     * phrase and trace are derived from status only when the body lacks them at top level. A
     * missing key inside status yields the text "null", and a non-primitive value makes decoding
     * throw.
     */
    @Serializable
    data class PhraseTraceErrorResponse(
        val status: JsonObject,
        val phrase: String = status.jsonObject["phrase"]?.jsonPrimitive.toString(),
        val trace: String = status.jsonObject["trace"]?.jsonPrimitive.toString(),
        @SerialName("request_id")
        val requestId: String? = null,
    ): ResponseError {
        override fun toBackendErrorReportData(): BackendErrorReportData = BackendErrorReportData(
            innerError = phrase,
            description = trace,
            requestId = requestId,
        )
    }
}
