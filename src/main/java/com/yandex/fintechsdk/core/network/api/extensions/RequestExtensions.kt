package com.yandex.fintechsdk.core.network.api.extensions

import com.yandex.fintechsdk.core.network.api.model.Header
import okhttp3.Request

/**
 * The URL without its query, so that no token or personal value reaches analytics.
 */
fun Request.analyticsUrl(): String = url.newBuilder().query(null).build().toString()

fun Request.analyticsAuthMethod(): String = when {
    header(Header.Authorization.key) != null -> "oauth"
    header(Header.ServiceToken.key) != null -> "service_token"
    else -> "none"
}
