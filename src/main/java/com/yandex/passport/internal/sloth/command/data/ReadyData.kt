/*
 * Serializable payload carrying a single status string, which may be null.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ReadyData(
    val status: String?,
)
