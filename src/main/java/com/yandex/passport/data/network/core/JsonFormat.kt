/*
 * Holds the single Json instance that the network transformers decode with.
 */
package com.yandex.passport.data.network.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

internal val json = Json {
    configureJson()
}

/**
 * Lenient parsing plus ignoring unknown keys lets loosely formed or extended backend JSON still
 * decode.
 */
private fun JsonBuilder.configureJson() {
    ignoreUnknownKeys = true
    isLenient = true
}
