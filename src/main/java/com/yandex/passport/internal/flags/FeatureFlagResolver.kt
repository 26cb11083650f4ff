package com.yandex.passport.internal.flags

import com.yandex.passport.internal.util.storage.persistableMap

class FeatureFlagResolver {

    private val featureFlagValues by persistableMap<String, String>()

    /**
     * Returns null when nothing is stored under the key. defaultValue applies only to stored
     * values that fail to parse.
     */
    fun resolve(flag: Flag<*>): Any? {
        return flag.resolveValue()
    }

    private fun Flag<*>.resolveValue(): Any? {
        return featureFlagValues[key]?.let { parseValue(it) }
    }

}
