package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * The WebAuthn relying party a credential is registered for.
 */
@Serializable
internal data class Rp(
    val id: String? = null,
    val name: String,
)
