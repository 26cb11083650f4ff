/*
 * Supplies the debug-menu host provider for the experiment API by pairing host storage backed by
 * Prefs with the fixed host list, whose default it reports.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.developerValue

class DefaultExperimentApiHostProvider : HostProvider(
    ExperimentApiPreferredHostStorage(),
    ExperimentApiHostList()
) {
    override fun getDefaultHost(): String {
        return hostList.defaultHost()
    }

    companion object {
        fun getDefaultUrl(): String = developerValue("https://experiments.example/v1/mobile/config/")
    }
}
