/*
 * Gates search on the device's Android version alone.
 */
package ru.yandex.searchlib.preferences.search

import android.os.Build

class SearchAvailability {

    companion object {
        @JvmStatic
        fun isAvailable(): Boolean {
            // Q (API 29) and older pass; any newer release returns false.
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        }
    }

}
