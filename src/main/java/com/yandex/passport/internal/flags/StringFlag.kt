/*
 * A raw string flag: parse returns the input unchanged, and a null value falls back to
 * defaultValue.
 */
package com.yandex.passport.internal.flags

class StringFlag protected constructor() : Flag<String?>(null, null, null, null) {
    override fun valueOrDefault(value: String?): String? {
        return value ?: defaultValue
    }

    override fun parse(value: String?): String? {
        return value
    }
}
