/*
 * Pairs a flag value with its optional condition and logs.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem

internal open class FlagsDataSourceConfiguration(
    val condition: String?,
    val logs: Map<String, Any>,
    val value: JSONItem
)
