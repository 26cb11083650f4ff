/*
 * Stores the chosen push host through the matching Prefs setter and getter, handing defValue to
 * the getter unchanged.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class SupPreferredHostStorage: PreferredHostStorage {
    override fun setPreferredHost(value: String) = Prefs.setCurrentSupHost(value)
    override fun getPreferredHost(defValue: String) = Prefs.getCurrentSupHost(defValue)
}
