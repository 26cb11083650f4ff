/*
 * Persists, per flag log key, the set of values already seen in SharedPreferences, so callers can
 * tell whether an exposure carries anything new. isExposed records incoming key/value pairs and
 * reports whether any value was unseen; markExposed trims each stored set to values still listed
 * as known and removes keys left empty. getLogs reads every preference key back as a string set.
 * Each public call batches its writes in one editor and applies it once.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.SharedPreferences
import com.yandex.xplat.common.SharedPreferencesEditor
import com.yandex.xplat.common.YSSet
import kotlin.jvm.internal.Ref.BooleanRef

public class DefaultExposedFlagLogs(private val prefs: SharedPreferences): ExposedFlagLogs {
    public companion object {
        /**
         * Sets hasNewValue only when value is new for key, and only then queues a write.
         */
        private fun addExposedFlag(logs: DefaultExposedFlagLogs, hasNewValue: BooleanRef, editor: SharedPreferencesEditor, value: String, key: String) {
            val flags = YSSet(logs.prefs.getStringSet(key, YSSet()) ?: YSSet())

            if (!flags.contains(value)) {
                hasNewValue.element = true
                flags.add(value)
                editor.putStringSet(key, flags)
            }
        }
        private fun pruneKnownFlags(knownFlagLogs: Map<String, YSSet<String>>, editor: SharedPreferencesEditor, cachedValues: YSSet<String>, key: String) {
            val currentKnownFlags = knownFlagLogs[key] ?: YSSet()
            // Keep only the cached values that are still known
            val result = YSSet(cachedValues.asIterable().filter { currentKnownFlags.contains(it) })

            // Writes only when something was dropped: cached {a,b} with known {a} stores {a},
            // while known {a,b} leaves the key untouched.
            if (result.size() == 0) {
                editor.remove(key)
            } else if (result.size() < cachedValues.size()) {
                editor.putStringSet(key, result)
            }
        }
    }
    override fun isExposed(exposedFlagLogs: Map<String, String>): Boolean {
        // BooleanRef lets the helper set the result across calls; it stays false for an empty map.
        val hasNewValue = BooleanRef()
        val editor = prefs.edit()
        exposedFlagLogs.forEach { (key, value) -> addExposedFlag(this, hasNewValue, editor, value, key)  }
        editor.apply()
        return hasNewValue.element
    }

    override fun markExposed(knownFlagLogs: Map<String, YSSet<String>>) {
        val editor = prefs.edit()
        val cachedValues = getLogs()

        cachedValues.forEach { (key, cachedValues) -> pruneKnownFlags(knownFlagLogs, editor, cachedValues, key) }
        editor.apply()
    }

    override fun getLogs(): Map<String, YSSet<String>> {
        val result: MutableMap<String, YSSet<String>> = mutableMapOf()

        for (key in prefs.all.orEmpty().keys.filterIsInstance<String>()) {
            result[key] = prefs.getStringSet(key, YSSet()) ?: YSSet()
        }

        return result
    }
}
