/*
 * Turns a MapJSONItem of request parameters into EncodedRequestParameters, either as a parameter
 * map or as a request body. The JSON encoder serializes the whole map into an application/json
 * body. The URL encoder returns the unwrapped map with no body for methods listed in
 * bodylessMethods, and builds a form body for all other methods.
 */
package com.yandex.xplat.common

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

sealed class RequestEncoder(val serializer: JSONSerializer) {
    class JsonRequestEncoder(jsonSerializer: JSONSerializer) : RequestEncoder(jsonSerializer) {
        fun encode(params: MapJSONItem): EncodedRequestParameters {
            val body = encodeJsonBody(params)
            return EncodedRequestParameters(emptyMap(), body)
        }

        private fun encodeJsonBody(item: MapJSONItem): RequestBody {
            val result = serializer.serialize(item)
            // A serialization failure is only logged; the request still gets a body, but an empty
            // one labelled as JSON.
            val body = if (result.isError) {
                Log.error("Error building JSON POST request body: " + result.error.message)
                ""
            } else {
                result.value as String
            }
            return body.toRequestBody("application/json".toMediaType())
        }
    }

    class UrlRequestEncoder(private val method: NetworkMethod,
                            jsonSerializer: JSONSerializer) : RequestEncoder(jsonSerializer) {
        fun encode(params: MapJSONItem): EncodedRequestParameters {
            // When the method name is in bodylessMethods, the parameters come back unwrapped in
            // the map with a null body. Otherwise the map is left empty and the parameters go into
            // a form body.
            return if (bodylessMethods.contains(methodName(method))) {
                val itemMap = JSONItemSupport.unwrap(params) as Map<String, *>
                EncodedRequestParameters(itemMap, null)
            } else {
                val body = encodeFormBody(params)
                EncodedRequestParameters(emptyMap(), body)
            }
        }

        private fun encodeFormBody(item: MapJSONItem): RequestBody {
            val formBuilder = FormBody.Builder()
            val unwrappedMap = (JSONItemSupport.unwrap(item) as Map<String, *>).toMutableMap()
            for ((rawKey, rawValue) in unwrappedMap) {
                val key = rawKey as String
                val value = toFormValue(rawValue)
                // Entries whose value toFormValue turns into null are left out of the form.
                if (value != null) {
                    formBuilder.add(key, value)
                }
            }

            return formBuilder.build()
        }
    }
}
