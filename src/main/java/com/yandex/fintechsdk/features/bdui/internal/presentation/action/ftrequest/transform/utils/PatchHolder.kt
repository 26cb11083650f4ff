/*
 * Gathers values at nested key paths into a single map that grows across putValue calls.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils

internal class PatchHolder {
    private val patchValues: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Returns the accumulated map itself, not a copy.
     */
    val values: Map<String, Any>?
        get() = patchValues as? Map<String, Any>

    fun putValue(
        path: List<String>,
        value: Any,
    ) {
        patchValues.putNestedValue(path, value)
    }
}
