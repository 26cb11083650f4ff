/*
 * The key needed to read one card block, decoded from serialized action data. Except block, every
 * field's serialized name has a read_key_ prefix.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ReadCardKey(
    val block: Int,
    @SerialName("read_key_id") val id: Int,
    @SerialName("read_key_version") val version: Int,
    @SerialName("read_key_type") val type: String,
    @SerialName("read_key_value") val value: String
)
