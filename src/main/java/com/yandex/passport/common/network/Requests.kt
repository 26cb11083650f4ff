package com.yandex.passport.common.network

import kotlinx.serialization.serializer
import okhttp3.Request

object Requests {

    /**
     * A form POST to [baseUrl]; [block] adds the path, fields and query. Inline, so the block may
     * call suspending functions of the request it is built in.
     */
    inline fun createPostRequest(baseUrl: String, block: PostRequestBuilder.() -> Unit): Request =
        PostRequestBuilder(baseUrl).apply(block).build()

    inline fun get(baseUrl: String, block: GetRequestBuilder.() -> Unit): Request =
        GetRequestBuilder(baseUrl).apply(block).build()

    /**
     * A form POST to the requester's base url.
     */
    inline fun Requester.postBuilder(block: PostRequestBuilder.() -> Unit): Request =
        createPostRequest(baseUrl, block)

    /**
     * A POST to the requester's base url whose body is [body] in JSON, written with the
     * requester's json.
     */
    inline fun <reified T> Requester.postJson(body: T, block: GetRequestBuilder.() -> Unit): Request =
        RawJsonRequestBuilder(baseUrl) { json.encodeToString(serializer<T>(), body) }.apply(block).build()
}
