/*
 * Every call opens the same app-private SharedPreferences file, because the file name is fixed.
 */
package com.yandex.fintechsdk.core.sharedprefs.impl

import android.content.Context
import android.content.SharedPreferences

object CoreSharedPrefsModule {
    fun createSharedPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("finsdk_shared_prefs", Context.MODE_PRIVATE)
}
