/*
 * Serializable holder of a login, a password and a nullable avatar URL string.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class SaveLoginCredentialsData(
    val login: String,
    val password: String,
    val avatarUrl: String?
)
