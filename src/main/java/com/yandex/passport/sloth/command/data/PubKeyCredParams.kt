/*
 * Serializable pair of a type string and an integer alg; decoding requires both fields.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class PubKeyCredParams(val type: String, val alg: Int)
