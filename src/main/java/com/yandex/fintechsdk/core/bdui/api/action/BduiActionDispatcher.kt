package com.yandex.fintechsdk.core.bdui.api.action

fun interface BduiActionDispatcher {
    /**
     * Hands the nested action back to the document engine that decoded it.
     */
    fun dispatch(action: NestedAction)
}
