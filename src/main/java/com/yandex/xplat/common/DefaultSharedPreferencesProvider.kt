/*
 * Adapts Android SharedPreferences to the cross-platform preferences, editor and YSSet types,
 * exposing only string sets, key removal and the full map. Edits are collected in an AndroidEditor
 * and written by apply, which does not wait for the write to disk.
 */
package com.yandex.xplat.common

import android.content.Context

/**
 * Backs each named preference file with the app's private Android preferences of that name.
 */
class DefaultSharedPreferencesProvider(context: Context) : SharedPreferencesProvider {
    /**
     * Holding the application context keeps a passed Activity from being retained.
     */
    private val context = context.applicationContext

    override fun getSharedPreferences(name: String): SharedPreferences =
        AndroidSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE))

    private class AndroidSharedPreferences(
        private val prefs: android.content.SharedPreferences
    ) : SharedPreferences {
        override val all: Map<*, *>?
            get() = prefs.all

        override fun getStringSet(key: String, defValues: YSSet<String>?): YSSet<String>? =
            prefs.getStringSet(key, null)?.let { YSSet(it.toMutableSet()) } ?: defValues

        override fun edit(): SharedPreferencesEditor = AndroidEditor(prefs.edit())
    }

    private class AndroidEditor(
        private val editor: android.content.SharedPreferences.Editor
    ) : SharedPreferencesEditor {
        override fun putStringSet(key: String, values: YSSet<String>): SharedPreferencesEditor {
            editor.putStringSet(key, values.values.toSet())
            return this
        }

        override fun remove(key: String): SharedPreferencesEditor {
            editor.remove(key)
            return this
        }

        override fun apply() {
            editor.apply()
        }
    }
}
