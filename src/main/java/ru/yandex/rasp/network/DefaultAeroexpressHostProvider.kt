/*
 * Combines the Prefs-backed host storage with the fixed host list. The default host comes from
 * that list.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider

class DefaultAeroexpressHostProvider : HostProvider(
        AeroexpressPreferredHostStorage(),
        AeroexpressHostList()
) {
    override fun getDefaultHost(): String {
        return hostList.defaultHost()
    }
}
