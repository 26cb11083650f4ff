/*
 * Helpers shared by report parameters for formatting string lists, masking master tokens and
 * hex-encoding message digests.
 */
@file:JvmName("ParamKt")

package com.yandex.passport.internal.report

import com.yandex.passport.internal.util.TokenUtil
import java.security.MessageDigest

internal fun Iterable<String>.formatList(): String = joinQuoted()

internal fun maskMasterToken(token: String?): String = maskToken(token)

/**
 * Wraps every item in double quotes, so listOf("a", "b") yields the text ["a", "b"] with the
 * quotes kept.
 */
private fun Iterable<String>.joinQuoted(): String = joinToString(
    prefix = "[",
    postfix = "]",
    separator = ", ",
) { "\"$it\"" }

private fun maskToken(token: String?): String = TokenUtil.maskToken(token).toString()

internal fun String.digest(algorithm: String): String {
    val messageDigest = MessageDigest.getInstance(algorithm)
    val messageDigestBytes = messageDigest.digest(toByteArray())
    // %02x gives exactly two lowercase hex digits per byte, so a SHA-256 digest yields 64
    // characters.
    return messageDigestBytes.joinToString(separator = "") { byte ->
        "%02x".format(byte)
    }
}
