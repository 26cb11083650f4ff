/*
 * Serializable payload whose webauthnOptions goes through JsonAsStringSerializer and defaults to
 * null when missing from input.
 */
package com.yandex.passport.sloth.command.data

import com.yandex.passport.common.serializer.JsonAsStringSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestLoginCredentialsData(
    @Serializable(with = JsonAsStringSerializer::class)
    val webauthnOptions: String? = null,
)
