/*
 * Pairs the raw configurations array with optional log data from a flags response.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.ArrayJSONItem
import com.yandex.xplat.common.MapJSONItem

public class RawFlagsResponse (
    public val rawConfigurations: ArrayJSONItem,
    public val rawLogs: MapJSONItem?
)
