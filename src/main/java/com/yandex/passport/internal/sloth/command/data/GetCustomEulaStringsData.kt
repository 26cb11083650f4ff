/*
 * Serializable command payload with an optional list of keys, which defaults to null when absent.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class GetCustomEulaStringsData(
    val keys: List<String>? = null
)
