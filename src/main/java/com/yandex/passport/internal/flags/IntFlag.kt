/*
 * Integer flag kept as a decimal string that falls back to its default when the input is missing
 * or not numeric.
 */
package com.yandex.passport.internal.flags

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class IntFlag(key: String, defaultValue: Int) : Flag<Int>(key, defaultValue, Type.INT) {

    public override fun parseValue(value: String?): Int {
        return value?.toIntOrNull() ?: defaultValue
    }

    public override fun serialize(value: Int?): String? {
        return value?.toString()
    }
}
