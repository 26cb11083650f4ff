/*
 * Masks a string by keeping its first half and starring the rest, while null passes through.
 */
package com.yandex.passport.internal.util

internal object TokenUtil {
    @JvmStatic
    fun maskToken(value: String?): String? {
        return if (value == null) {
            null
        } else {
            buildString {
                append(value.substring(0, value.length / 2))
                // Here length is the builder's current length, so "abcde" keeps "ab" and becomes
                // "ab***".
                repeat(value.length - length) {
                    append('*')
                }
            }
        }
    }
}
