/*
 * Reads the whole body as text, closing the response; a missing body throws IOException.
 */
package com.yandex.passport.common.network

import java.io.IOException
import kotlin.io.use
import okhttp3.Response

inline fun Response.extractResponseBodyString(): String {
    return use { response ->
        response.body?.string()
    } ?: throw IOException("empty response body")
}
