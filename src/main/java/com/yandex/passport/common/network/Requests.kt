package com.yandex.passport.common.network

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
}
