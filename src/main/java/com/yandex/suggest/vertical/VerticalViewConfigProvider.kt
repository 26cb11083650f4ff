/*
 * Looks up a vertical's view config by key, logging any unknown key and returning the default-key
 * entry in its place.
 */
package com.yandex.suggest.vertical

import com.yandex.suggest.utils.Log

class VerticalViewConfigProvider constructor(
    private val verticalsMap: Map<String, VerticalViewConfig>
) {
    /**
     * Read once at construction, so a map lacking the default key throws IllegalStateException
     * before any lookup.
     */
    private val defaultConfig = verticalsMap[VerticalViewConfig.DEFAULT_VERTICAL_KEY]
            ?: throw IllegalStateException("You must declare a default vertical")

    fun getVerticalViewConfig(verticalKey: String): VerticalViewConfig =
        verticalsMap[verticalKey].also {
            if (it == null) Log.d("[SSDK:VerticalViewConfigProvider]", "Unknown vertical key: $verticalKey")
        } ?: defaultConfig
}
