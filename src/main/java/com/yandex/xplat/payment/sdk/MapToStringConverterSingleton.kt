/*
 * Conversion is delegated to a replaceable ConverterWrapper, and setConverter swaps it for every
 * caller, since getInstance always returns the same instance.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem

/**
 * Singleton holding the converter between JSON items and strings.
 */
public class MapToStringConverterSingleton private constructor(
) {
    /**
     * Until setConverter is called, the default wrapper delegates to encodeItem and decodeItem,
     * which return null.
     */
    private var converter: ConverterWrapper = ConverterWrapper({ encodeItem(it as JSONItem) }, { decodeItem(it as String) })

    public fun serialize(item: JSONItem): String? {
        return converter.parse(item) as String?
    }

    public fun deserialize(item: String?): JSONItem? {
        // A null string short-circuits to null without calling the converter.
        return item?.let { converter.serialize(it) as JSONItem? }
    }

    public fun setConverter(wrapper: ConverterWrapper) {
        this.converter = wrapper
    }

    public companion object {
        private var instance: MapToStringConverterSingleton = MapToStringConverterSingleton()

        @JvmStatic
        public fun getInstance(): MapToStringConverterSingleton = instance

        private fun encodeItem(_item: JSONItem): String? = null
        private fun decodeItem(_json: String): JSONItem? = null
    }
}
