/*
 * Picks a request encoder from the encoding kind and runs it on the parameters; bodylessMethods
 * lists the HTTP methods whose URL-encoded parameters come back as a map with no body.
 */
@file:JvmName("RequestEncodingKt")

package com.yandex.xplat.common

internal val bodylessMethods = setOf("GET", "HEAD", "DELETE")

fun encodeRequest(jsonSerializer: JSONSerializer, encoding: RequestEncoding,
                  method: NetworkMethod, params: MapJSONItem): EncodedRequestParameters {
    return when (encoding.kind) {
        RequestEncodingKind.url -> {
            RequestEncoder.UrlRequestEncoder(method, jsonSerializer).encode(params)
        }
        RequestEncodingKind.json -> {
            RequestEncoder.JsonRequestEncoder(jsonSerializer).encode(params)
        }
    }
}
