/*
 * Serializable descriptor holding an id and type; a missing transports field decodes to null.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CredentialDescriptor(val id: String, val type: String, val transports: List<String>? = null)
