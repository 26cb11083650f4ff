/*
 * Stores string overrides for experiment keys in a private SharedPreferences file, which keeps
 * them across process restarts.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import androidx.core.content.edit

class ExperimentsOverrides(context: Context) {
    private val preferences = context.getSharedPreferences("experiments_overrides", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit { clear() }
    }

    fun getOverride(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * Returns every key in the file, whatever type of value was stored under it.
     */
    fun getAllKeys(): List<String> {
        return preferences.all.keys.toList()
    }

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    /**
     * A null value removes the key, so contains() turns false afterwards.
     */
    fun setOverride(key: String, value: String?) {
        if (value == null) {
            preferences.edit { remove(key) }
        } else {
            preferences.edit { putString(key, value) }
        }
    }

    /**
     * Each entry is written with its own edit, so the entries are not applied as a single batch.
     */
    fun setOverrides(map: Map<String, String?>) {
        map.forEach { setOverride(it.key, it.value) }
    }

    companion object
}
