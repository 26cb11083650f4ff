/*
 * Holds one non-null item string as a payload that kotlinx serialization can encode and decode.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ItemClickData(
    val item: String
)
