/*
 * Carries the options for a WebAuthn sign-in request as a kotlinx.serialization data class.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * Only challenge and rpId must be present when decoding; the other fields become null if absent.
 */
@Serializable
internal data class WebAuthNAuthData(
    val challenge: String,
    val timeout: Long? = null,
    val rpId: String,
    val allowCredentials: List<AllowCredentialsData>? = null,
    val userVerification: String? = null
)
