/*
 * Describes a network request made through FTRequestActionHandler. It carries the method, base URL
 * and path, optional headers, queries and body as raw JSON, the path where the response goes in
 * state, and nested actions for success and failure.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Query values may be JSON null, while header and body values may not; every optional part
 * defaults to null.
 */
@Serializable
internal data class FTRequestAction(
    val method: RestMethod,
    val baseUrl: String,
    val requestPath: String,
    val headers: Map<String, JsonElement>? = null,
    val queries: Map<String, JsonElement?>? = null,
    val body: Map<String, JsonElement>? = null,
    val responsePath: List<String>? = null,
    val errorBodyLoggingRule: ErrorBodyLoggingRule? = null,
    @Contextual val successAction: NestedAction? = null,
    @Contextual val failureAction: NestedAction? = null,
) : BduiAction
