/*
 * Stores the chosen Aeroexpress host in Prefs. The caller's default is passed to Prefs for the
 * case where no host has been stored.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class AeroexpressPreferredHostStorage : PreferredHostStorage {

    override fun setPreferredHost(value: String) {
        Prefs.setCurrentAeroexpressHost(value)
    }

    override fun getPreferredHost(defValue: String): String {
        return Prefs.getCurrentAeroexpressHost(defValue)
    }
}
