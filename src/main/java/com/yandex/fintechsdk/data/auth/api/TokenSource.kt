package com.yandex.fintechsdk.data.auth.api

/**
 * Where the OAuth token of an authorized state came from; analyticsValue is what events report.
 */
enum class TokenSource(val analyticsValue: String) {
    HOST_PASSPORT("host_passport"),
    PASSPORT("passport"),
}
