/*
 * Two app API hosts, with defaultHost() first; SuburbanAppHostProvider serves the current one as
 * the network base URL.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class SuburbanAppHostList: HostList {

    override fun defaultHost(): String {
        return "https://suburban-app.api.example/"
    }

    override fun getHosts(): Array<String> {
        return arrayOf(
            defaultHost(),
            "https://suburban-app.testing.api.example/"
        )
    }

    companion object
}
