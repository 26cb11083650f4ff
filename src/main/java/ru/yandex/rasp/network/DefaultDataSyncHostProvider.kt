package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.preferences.Prefs

class DefaultDataSyncHostProvider :
    HostProvider(DataSyncPreferredHostStorage(), DataSyncHostList()) {

    /**
     * Read from Prefs on each request, so a host stored after the sync service was built applies
     * to its next call.
     */
    override fun getCurrentHost(): String = Prefs.getCurrentDataSyncHost(defaultHost)
}
