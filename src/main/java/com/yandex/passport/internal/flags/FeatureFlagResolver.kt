package com.yandex.passport.internal.flags

import com.yandex.passport.internal.util.storage.persistableMap
import com.yandex.passport.internal.features.Feature

class FeatureFlagResolver {

    private val featureFlagValues by persistableMap<String, String>()

    /**
     * Returns null when nothing is stored under the key. defaultValue applies only to stored
     * values that fail to parse.
     */
    fun resolve(flag: Flag<*>): Any? {
        return flag.resolveValue()
    }

    /**
     * The debug screen's switch: the value stands for the feature's flag until switched again.
     */
    internal fun setEnabled(feature: Feature, enabled: Boolean) {
        featureFlagValues[feature.flag.key] = feature.flag.formatValue(enabled)!!
    }

    private fun Flag<*>.resolveValue(): Any? {
        return featureFlagValues[key]?.let { parseValue(it) }
    }

}
