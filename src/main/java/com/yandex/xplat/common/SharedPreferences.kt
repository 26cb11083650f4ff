/*
 * Minimal preferences store: read every entry or a string set by key, and change entries through
 * edit().
 */
package com.yandex.xplat.common

interface SharedPreferences {
    val all: Map<*, *>?
    fun getStringSet(key: String, defValues: YSSet<String>?): YSSet<String>?

    fun edit(): SharedPreferencesEditor
}
