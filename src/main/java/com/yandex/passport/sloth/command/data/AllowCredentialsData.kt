/*
 * A serializable credential entry whose transports, when absent from input, decode as null.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
public data class AllowCredentialsData(
    val id: String,
    val type: String,
    val transports: List<String>? = null,
)
