package ru.yandex.rasp.network

import android.net.Uri

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.core.network.impl.NetworkConfig
import ru.yandex.rasp.util.check

class SuburbanAppHostProvider :
    HostProvider(SuburbanAppPreferredHostStorage(), SuburbanAppHostList()),
    NetworkConfig {

    override fun getBaseUrl(): String = Uri.parse(getCurrentHost()).host ?: ""
    override fun getCurrentHost(): String {
        return hostList.defaultHost()
    }

    companion object {
        fun getDefaultHost(): String {
            // Companion default points at the testing host.
            return check("https://suburban-app.testing.api.example/")
        }
    }
}
