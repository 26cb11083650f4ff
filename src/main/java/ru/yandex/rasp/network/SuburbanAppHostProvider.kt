/*
 * Supplies the network layer's base URL from the selected app API host. getBaseUrl() calls
 * getCurrentHost() each time rather than keeping the value, and getDefaultHost applies check to
 * the list's second entry.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.core.network.impl.NetworkConfig
import ru.yandex.rasp.util.check

class SuburbanAppHostProvider :
    HostProvider(SuburbanAppPreferredHostStorage(), SuburbanAppHostList()),
    NetworkConfig {

    override fun getBaseUrl(): String = getCurrentHost()

    companion object {
        fun getDefaultHost(): String {
            return check("https://suburban-app.testing.api.example/")
        }
    }
}
