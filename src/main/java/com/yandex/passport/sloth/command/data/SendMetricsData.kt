/*
 * A page's metrica event: its identifier, plus the parameters read from the JSON key "parameters",
 * empty when that key is absent.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SendMetricsData(
    val identifier: String,
    @SerialName("parameters") val params: Map<String, String> = emptyMap(),
)
