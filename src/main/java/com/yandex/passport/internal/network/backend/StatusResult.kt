/*
 * Serializable response body that carries only a status string.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.serialization.Serializable

@Serializable
data class StatusResult(
    val status: String
)
