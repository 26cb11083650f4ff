package com.yandex.xplat.xflags

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONItemKind
import com.yandex.xplat.common.MapJSONItem

/**
 * Returns null when the top level is not an object or "configurations" is not an array.
 */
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
    val rawConfigurations = mapData.i("configurations")
    if (rawConfigurations == null || rawConfigurations.kind != JSONItemKind.array) {
        return null
    }
    val rawLogs = mapData.i("logs")
    // When "logs" is present as anything other than an object, the whole response is rejected.
    if (rawLogs != null && rawLogs.kind != JSONItemKind.map) {
        return null
    }

    return RawFlagsResponse(
        rawConfigurations as ArrayJSONItem,
        rawLogs as MapJSONItem
    )
}
