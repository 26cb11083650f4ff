/*
 * Parses a flags response from JSON in two stages: parseRawFlagsResponse checks the top-level
 * shape, then the configuration array and logs are converted to typed values. A wrong top-level
 * shape yields null. Malformed configuration entries and non-string log values are dropped one by
 * one.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONItemKind
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.StringJSONItem

internal fun parseFlagsResponse(item: JSONItem): FlagsResponse? {
    return parseRawFlagsResponse(item)?.let {
        FlagsResponse(
            it.rawConfigurations.parseFlagsConfigurations(),
            it.rawLogs.parseFlagLogs()
        )
    }
}

internal fun parseRawFlagsResponse(item: JSONItem): RawFlagsResponse? {
    if (item.kind != JSONItemKind.map) {
        return null
    }

    val mapData = item as MapJSONItem
    val rawConfigurations = mapData.get("configurations")
    // configurations is required and must be an array; logs may be absent, but if present it must
    // be an object.
    if (rawConfigurations == null || rawConfigurations.kind != JSONItemKind.array) {
        return null
    }
    val rawLogs = mapData.get("logs")
    if (rawLogs != null && rawLogs.kind != JSONItemKind.map) {
        return null
    }

    return RawFlagsResponse(
        rawConfigurations as ArrayJSONItem,
        rawLogs as MapJSONItem?
    )
}

/**
 * Entries that are not objects, or whose "flags" is not an object, are skipped.
 */
internal fun ArrayJSONItem.parseFlagsConfigurations(): List<FlagsConfiguration> {
    val result = ArrayList<FlagsConfiguration>()
    for (item in values) {
        val configuration = item as? MapJSONItem ?: continue
        val flags = configuration.getMap("flags") ?: continue
        result.add(
            FlagsConfiguration(
                FlagsConfigurationSource.fromString(configuration.getString("source")),
                configuration.getString("condition"),
                configuration.getMapItem("logs").parseStringLogs(),
                flags
            )
        )
    }
    return result
}

internal fun MapJSONItem?.parseFlagLogs(): Map<String, Any> = parseStringLogs()

private fun MapJSONItem?.parseStringLogs(): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    // Only string values are kept, in source order: {"a":"1","b":2} gives {a="1"}, and a null map
    // gives an empty one.
    this?.value?.forEach { (key, value) ->
        (value as? StringJSONItem)?.let { result[key] = it.value }
    }
    return result
}
