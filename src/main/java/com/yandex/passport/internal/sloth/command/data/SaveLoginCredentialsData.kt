/*
 * Serializable payload pairing a non-null login and password with a nullable avatarUrl string.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class SaveLoginCredentialsData(
    val login: String,
    val password: String,
    val avatarUrl: String?,
)
