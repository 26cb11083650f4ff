/*
 * Serializable command payload holding a single login value, which may be null.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class GetXTokenClientIdData(
    val login: String?
)
