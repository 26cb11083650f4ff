/*
 * Holds a base url and one Json instance that ignores unknown keys and allows non-primitive map
 * keys.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

open class Requester(val baseUrl: String) {
  val json = Json {
    configureJson()
  }

  private fun JsonBuilder.configureJson() {
    ignoreUnknownKeys = true
    allowStructuredMapKeys = true
  }
}
