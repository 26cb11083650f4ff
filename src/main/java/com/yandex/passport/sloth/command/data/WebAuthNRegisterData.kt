/*
 * Carries the options for creating a WebAuthn credential as a kotlinx.serialization data class.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless rp, user, challenge and pubKeyCredParams are present; the other four
 * fields fall back to null when missing.
 */
@Serializable
internal data class WebAuthNRegisterData(
    val rp: Rp,
    val user: User,
    val challenge: String,
    val pubKeyCredParams: List<PubKeyCredParams>,
    val timeout: Long? = null,
    val excludeCredentials: List<CredentialDescriptor>? = null,
    val authenticatorSelection: AuthenticatorSelection? = null,
    val attestation: String? = null
)
