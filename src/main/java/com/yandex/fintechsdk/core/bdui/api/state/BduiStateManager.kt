/*
 * Updates state from a payload with a list of string tags, and reads one value by a key path.
 */
package com.yandex.fintechsdk.core.bdui.api.state

internal interface BduiStateManager {
    fun update(payload: Map<String, Any?>, tags: List<String>)
    fun getValue(path: List<String>): Any?
}
