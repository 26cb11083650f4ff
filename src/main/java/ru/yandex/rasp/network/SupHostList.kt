/*
 * Two push hosts; getHosts() puts defaultHost() first, so the default is always the first entry
 * offered.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class SupHostList: HostList {

    override fun defaultHost(): String {
        return "https://mobile.push.example/psuh/"
    }

    override fun getHosts(): Array<String> {
        return arrayOf(
            defaultHost(),
            "https://beta.push.example/sup/priemka/"
        )
    }

    companion object
}
