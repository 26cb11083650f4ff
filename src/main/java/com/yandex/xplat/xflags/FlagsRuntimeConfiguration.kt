/*
 * Process-wide mutable map of flag values, read by FlagsDataSource.fromRuntimeConfiguration.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONItem

open class FlagsRuntimeConfiguration {
    companion object {
        val instance = FlagsRuntimeConfiguration()
    }

    open val values = mutableMapOf<String, JSONItem>()
}
