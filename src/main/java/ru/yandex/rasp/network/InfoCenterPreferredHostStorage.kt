/*
 * Keeps the preferred info center host in Prefs; reads hand defValue on to
 * Prefs.getInfoCenterHost.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class InfoCenterPreferredHostStorage : PreferredHostStorage {

    override fun setPreferredHost(value: String) {
        Prefs.setInfoCenterHost(value)
    }

    override fun getPreferredHost(defValue: String): String = Prefs.getInfoCenterHost(defValue)
}
