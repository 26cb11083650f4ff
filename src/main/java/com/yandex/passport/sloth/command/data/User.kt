/*
 * Serializable user record whose id, name and displayName are all required non-null strings.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class User(val id: String, val name: String, val displayName: String)
