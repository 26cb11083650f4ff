/*
 * A HostProvider backed by DefaultRaspHostList, whose default host comes straight from that list.
 */
package ru.yandex.rasp.network

import android.content.Context

import ru.yandex.debugmenu.HostProvider

class DefaultRaspHostProvider(context: Context) : HostProvider(context, DefaultRaspHostList()) {

    override fun getDefaultHost(): String {
        return hostList.defaultHost()
    }
}
