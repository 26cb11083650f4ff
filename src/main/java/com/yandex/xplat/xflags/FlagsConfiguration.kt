/*
 * Immutable record of one configuration: its source, optional condition, log pairs and flag
 * values.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem

class FlagsConfiguration(
    val source: FlagsConfigurationSource,
    val condition: String?,
    val logs: Map<String, String>,
    val flags: Map<String, JSONItem>
)
