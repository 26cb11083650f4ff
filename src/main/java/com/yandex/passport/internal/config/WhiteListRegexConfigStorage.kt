/*
 * Saves one whitelist regex string in a private preferences file that is opened lazily on first
 * use.
 */
package com.yandex.passport.internal.config

import android.content.Context
import android.content.SharedPreferences

class WhiteListRegexConfigStorage(
    private val context: Context,
) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Null until setWhiteList has been called.
     */
    val whiteList: String? get() = preferences.getString(WHITE_LIST_KEY, null)

    fun setWhiteList(whiteList: String) {
        // Overwrites any earlier list, and apply writes asynchronously.
        preferences.edit().putString(WHITE_LIST_KEY, whiteList).apply()
    }

    companion object {
        private const val PREFERENCES_FILE = "white_list_pref"
        private const val WHITE_LIST_KEY = "white_list_key"
    }
}
