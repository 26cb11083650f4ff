package com.yandex.xplat.xflags

/**
 * Contract for marking flag log maps exposed and querying that state.
 */
interface ExposedFlagLogs {
    val logs: Map<String, String>
    fun markExposed(flagLogs: Map<String, String>)
    fun isExposed(flagLogs: Map<String, String>): Boolean
}
