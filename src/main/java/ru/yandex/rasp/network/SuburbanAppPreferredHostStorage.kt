/*
 * Stores the chosen app API host through the matching Prefs setter and getter, handing defValue to
 * the getter unchanged.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class SuburbanAppPreferredHostStorage: PreferredHostStorage {
    override fun setPreferredHost(value: String) = Prefs.setSuburbanAppHost(value)
    override fun getPreferredHost(defValue: String) = Prefs.getSuburbanAppHost(defValue)
}
