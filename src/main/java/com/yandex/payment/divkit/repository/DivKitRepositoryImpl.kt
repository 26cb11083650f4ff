/*
 * Posts a JSON request to the render API and parses the answer into a JSONObject.
 */
package com.yandex.payment.divkit.repository

import com.yandex.payment.divkit.api.DivKitApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks the render backend for a card; an answer other than 2xx with a JSON object throws.
 */
internal class DivKitRepositoryImpl(
    private val api: DivKitApi,
    private val eventReporter: ExtendedEventReporter,
) : DivKitRepository {

    override suspend fun fetchDivJson(request: JSONObject): Any? {
        // The request object is serialized and sent as a UTF-8 JSON body.
        val response = api.render(request.toString().toRequestBody(JSON))
        val body = response.body()?.string()
        // A non-2xx code or a missing body throws IOException carrying the code. A body that is
        // not a JSON object makes the JSONObject constructor throw JSONException.
        if (!response.isSuccessful || body == null) {
            throw IOException("render answered ${response.code()}")
        }
        return JSONObject(body)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
