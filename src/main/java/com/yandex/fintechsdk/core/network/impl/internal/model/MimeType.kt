/*
 * Wraps a MIME type string and converts it into an OkHttp MediaType.
 */
package com.yandex.fintechsdk.core.network.impl.internal.model

import okhttp3.MediaType.Companion.toMediaType

internal enum class MimeType(val value: String) {
    APPLICATION_JSON("application/json");

    fun asMediaType() = value.toMediaType()
}
