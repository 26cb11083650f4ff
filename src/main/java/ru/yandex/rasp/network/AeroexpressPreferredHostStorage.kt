package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.Prefs

internal class AeroexpressPreferredHostStorage : PreferredHostStorage {

    override fun saveHost(value: String) {
        Prefs.setCurrentAeroexpressHost(value)
    }

    /**
     * defValue is handed to Prefs as the fallback.
     */
    override fun getHost(defValue: String): String {
        return Prefs.getCurrentAeroexpressHost(defValue)
    }
}
