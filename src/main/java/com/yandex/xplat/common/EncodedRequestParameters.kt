package com.yandex.xplat.common

import okhttp3.RequestBody

/**
 * Parameters that go to the url query, and the body, if the method has one.
 */
class EncodedRequestParameters(val queryParameters: Map<String, Any?>, val body: RequestBody?)

internal fun toFormValue(value: Any?): String? = when (value) {
    null -> null
    is String -> value
    is Map<*, *>, is List<*> -> DefaultJSONSerializer().serialize(JSONItemSupport.wrap(value)).valueOrNull
    else -> value.toString()
}
