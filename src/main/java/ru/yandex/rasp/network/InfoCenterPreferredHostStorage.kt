package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class InfoCenterPreferredHostStorage : PreferredHostStorage {

    /**
     * The chosen host is kept in Prefs; getHost passes defValue through unchanged.
     */
    override fun setHost(value: String) {
        Prefs.setInfoCenterHost(value)
    }

    override fun getHost(defValue: String): String = Prefs.getInfoCenterHost(defValue)
}
