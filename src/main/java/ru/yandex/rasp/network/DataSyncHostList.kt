package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class DataSyncHostList : HostList {

    /**
     * The cloud host the sync base URL names; only its scheme, host and port replace a request's.
     */
    override fun defaultHost(): String = "https://cloud-api.yandex.net/"

    override fun getHosts(): Array<String> = arrayOf(defaultHost())
}
