/*
 * Shared JSON parser that accepts lenient syntax and skips unrecognized fields.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.serialization.json.Json

internal val jsonFormat = Json {
    isLenient = true
    ignoreUnknownKeys = true
}
