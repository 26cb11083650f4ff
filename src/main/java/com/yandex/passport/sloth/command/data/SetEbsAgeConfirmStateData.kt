/*
 * Holds a decoded command payload in which the JSON key "type" fills state; the other three fields
 * become null when omitted.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetEbsAgeConfirmStateData(
    @SerialName("type") val state: String,
    val application: String? = null,
    val consumer: String? = null,
    val scope: String? = null,
)
