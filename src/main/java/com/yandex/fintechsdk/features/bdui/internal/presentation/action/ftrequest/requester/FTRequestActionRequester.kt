/*
 * Builds a request from an FTRequestAction by resolving its queries, headers and body through
 * DtoHandler. The request is sent with DefaultNetworkApi and the reply is decoded as a JSON
 * object. That object is then flattened into a plain map. The three overrides form the build, send
 * and map steps.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester

import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.DtoHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.toPlainMap
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.stringRepresentation
import kotlinx.serialization.json.JsonObject
import java.net.URLEncoder
import kotlin.reflect.typeOf

internal class FTRequestActionRequester(
    private val api: DefaultNetworkApi,
    private val dtoHandler: DtoHandler,
) : Requester<FTRequestAction, FTRequestActionRequest, JsonObject, Map<String, Any?>>() {
    override fun createRequest(params: FTRequestAction): FTRequestActionRequest {
        // Query values are URL-encoded, header values are passed as is.
        val queries = params.queries?.mapNotNull { (key, value) ->
            value?.let { dtoHandler.resolveValue(it).getOrThrow() }.stringRepresentation()
                ?.let { key to URLEncoder.encode(it, "UTF-8") }
        }?.toMap()
        // Header values are always resolved. Entries whose string form is null are dropped, and
        // resolve failures are thrown.
        val headers = params.headers?.mapNotNull { (key, value) ->
            dtoHandler.resolveValue(value).getOrThrow().stringRepresentation()?.let { key to it }
        }?.toMap()

        // The unchecked cast takes resolveMap's result as a string-keyed map.
        @Suppress("UNCHECKED_CAST")
        val body = dtoHandler.resolveMap(params.body).getOrThrow() as Map<String, Any?>

        return FTRequestActionRequest(
            params.method,
            params.baseUrl,
            params.requestPath,
            body,
            headers,
            queries
        )
    }

    /**
     * Passing typeOf<JsonObject>() asks the API to decode the response as a JSON object, which is
     * returned inside the Result.
     */
    override suspend fun executeRequest(request: FTRequestActionRequest): Result<JsonObject> =
        api.execute(
            request,
            typeOf<JsonObject>()
        )

    /**
     * toPlainMap turns the decoded JSON into the Map<String, Any?> this requester yields.
     */
    override fun mapResponse(response: JsonObject): Map<String, Any?> = response.toPlainMap()
}
