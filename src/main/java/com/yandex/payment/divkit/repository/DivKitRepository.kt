/*
 * Declares a suspending DivKit JSON fetch for a JSON request, which may throw IO or JSON
 * exceptions.
 */
package com.yandex.payment.divkit.repository

import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal interface DivKitRepository {

    @Throws(IOException::class, JSONException::class)
    suspend fun fetchDivJson(request: JSONObject): Any?
}
