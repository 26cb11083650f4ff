/*
 * Maps a vertical key to its config, logging unknown keys and returning the default-key entry
 * instead.
 */
package com.yandex.suggest.vertical

import com.yandex.suggest.utils.Log

class VerticalConfigProvider constructor(
    private val verticalsMap: Map<String, VerticalConfig>
) {
    /**
     * Resolved at construction, so a map without the default key throws immediately, not at
     * lookup.
     */
    private val defaultConfig = verticalsMap[VerticalConfig.DEFAULT_VERTICAL_KEY]
            ?: throw IllegalStateException("You must declare a default vertical")

    fun getVerticalConfig(verticalKey: String): VerticalConfig =
        verticalsMap[verticalKey].also {
            if (it == null) Log.d("[SSDK:VerticalConfigProvider]", "Unknown vertical key: $verticalKey")
        } ?: defaultConfig
}
