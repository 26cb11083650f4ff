/*
 * Keeps the sync host chosen in the debug menu in Prefs, which DefaultDataSyncHostProvider reads
 * on every request.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

internal class DataSyncPreferredHostStorage : PreferredHostStorage {
    /**
     * Persists the sync host choice through Prefs.
     */
    override fun setPreferredHost(value: String) = Prefs.setCurrentDataSyncHost(value)
    /**
     * defValue is passed on to Prefs unchanged.
     */
    override fun getPreferredHost(defValue: String) = Prefs.getCurrentDataSyncHost(defValue)
}
