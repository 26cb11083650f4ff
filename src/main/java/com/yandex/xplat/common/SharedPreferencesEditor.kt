/*
 * Batched preference edits: each put or remove returns the editor for chaining, and apply() ends
 * the batch.
 */
package com.yandex.xplat.common

interface SharedPreferencesEditor {
    fun putStringSet(key: String, values: YSSet<String>): SharedPreferencesEditor
    fun remove(key: String): SharedPreferencesEditor
    fun apply()
}
