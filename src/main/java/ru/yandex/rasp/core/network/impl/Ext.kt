/*
 * OkHttp request-builder helpers that set a header only when a usable value exists and otherwise
 * return the builder untouched.
 */
package ru.yandex.rasp.core.network.impl

import okhttp3.Request

internal fun Request.Builder.addAuthorization(token: String?): Request.Builder {
    return if (!token.isNullOrBlank()) {
        header("Authorization", "Bearer $token")
    } else {
        this
    }
}

internal fun Request.Builder.addHeader(name: String, value: String?): Request.Builder {
    // header() replaces any earlier value under the same name.
    return value?.let { header(name, it) } ?: this
}
