/*
 * Stores a Boolean flag as "1" or "0"; any other text, including null, parses to defaultValue.
 */
package com.yandex.passport.internal.flags

class BooleanFlag(key: String, defaultValue: Boolean) : Flag<Boolean>(key, defaultValue, Type.BOOLEAN) {
    override fun parseValue(value: String?): Boolean {
        return when (value) {
            "1" -> true
            "0" -> false
            else -> defaultValue
        }
    }

    fun formatValue(value: Boolean?): String? {
        return when (value) {
            true -> "1"
            false -> "0"
            null -> null
        }
    }
}
