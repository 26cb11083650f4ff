/*
 * Gives a fixed list of Aeroexpress selling hosts for the debug menu. The production host is the
 * default.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class AeroexpressHostList : HostList {

    override fun defaultHost(): String {
        return "https://selling.example/"
    }

    override fun getHosts(): Array<String> {
        return arrayOf(
                "https://selling.example/",
                "https://testing.selling.example/")

    }

    companion object
}
