/*
 * Stores a chosen host string in a private SharedPreferences file under a key given at
 * construction, and reads it back with a fallback.
 */
package ru.yandex.debugmenu

import android.content.Context

class DebugPrefs @JvmOverloads constructor(
    context: Context,
    private val hostKey: String = DEBUG_PREFS_CURRENT_HOST
) : PreferredHostStorage {

    private val prefs = context.getSharedPreferences(DEBUG_PREFS_FILE, Context.MODE_PRIVATE)

    override fun setPreferredHost(value: String) {
        // commit() writes to disk on the calling thread before returning, and its success result
        // is ignored.
        prefs.edit()
            .putString(hostKey, value)
            .commit()
    }

    override fun getPreferredHost(defValue: String): String =
        prefs.getString(hostKey, defValue) ?: defValue

    companion object {
        private const val DEBUG_PREFS_FILE = "ru.yandex.debugmenu.prefs"
        private const val DEBUG_PREFS_CURRENT_HOST = "debug_prefs_current_host"
    }

}
