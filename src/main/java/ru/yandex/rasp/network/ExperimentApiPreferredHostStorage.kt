/*
 * Persists the debug-menu choice of experiment API host through Prefs, the same storage
 * ExperimentInteractor reads when it builds its config request.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.PreferredHostStorage
import ru.yandex.rasp.util.preferences.Prefs

class ExperimentApiPreferredHostStorage : PreferredHostStorage {
    override fun setPreferredHost(value: String) {
        Prefs.setExperimentApiHost(value)
    }

    override fun getPreferredHost(defValue: String): String {
        return Prefs.getExperimentApiHost(defValue)
    }
}
