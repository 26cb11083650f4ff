/*
 * Supplies the preferences store that every PrefsDelegate reads and writes through.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

interface SharedPreferencesHolder {

    val sharedPreferences: SharedPreferences
}
