/*
 * Stores an enum choice as its ordinal string; null, non-numeric or out-of-range text parses to
 * defaultValue.
 */
package com.yandex.passport.internal.flags

class EnumFlag<T : Enum<T>>(
    key: String,
    defaultValue: T,
    val values: Array<T>,
) : Flag<T>(key, defaultValue, Type.ENUM) {
    override fun parseValue(value: String?): T {
        return value?.toIntOrNull()?.let { index -> values.getOrElse(index) { defaultValue } } ?: defaultValue
    }

    fun formatValue(value: T?): String? {
        return value?.ordinal?.toString()
    }
}
