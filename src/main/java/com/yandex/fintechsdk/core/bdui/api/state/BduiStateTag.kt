/*
 * Enumerates two tags, and each tag carries its own string key.
 */
package com.yandex.fintechsdk.core.bdui.api.state

internal enum class BduiStateTag(val key: String) {
    SEND_TO_BACKEND("send-to-backend"),
    SYNC_WITH_DIVKIT("sync-with-divkit")
}
