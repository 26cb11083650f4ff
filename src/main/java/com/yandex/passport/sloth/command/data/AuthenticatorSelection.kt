/*
 * A serializable set of optional selection settings; each field defaults to null, so keys missing
 * from input decode without error.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
public data class AuthenticatorSelection(
    public val authenticatorAttachment: String? = null,
    public val residentKey: String? = null,
    public val requireResidentKey: Boolean? = null,
    public val userVerification: String? = null
)
