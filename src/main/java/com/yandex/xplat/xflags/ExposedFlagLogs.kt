/*
 * Contract for recording which flag log values have been exposed and for querying whether given
 * logs count as exposed.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSSet

interface ExposedFlagLogs {
    fun getLogs(): Map<String, YSSet<String>>
    fun markExposed(knownFlagLogs: Map<String, YSSet<String>>)
    fun isExposed(flagLogs: Map<String, String>): Boolean
}
