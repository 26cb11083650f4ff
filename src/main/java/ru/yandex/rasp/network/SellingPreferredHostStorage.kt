/*
 * Stores the chosen selling host through the Prefs host setter and getter used below, handing
 * defValue to the getter unchanged.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class SellingPreferredHostStorage : PreferredHostStorage {
    override fun setPreferredHost(value: String) = Prefs.setCurrentAeroexpressHost(value)
    override fun getPreferredHost(defValue: String) = Prefs.getCurrentAeroexpressHost(defValue)
}
