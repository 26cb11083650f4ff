/*
 * Two selling hosts listed as literals; defaultHost() repeats the first one, so both places must
 * change together.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

class SellingHostList : HostList {
    override fun defaultHost(): String = "https://suburban-selling.api.example/"

    override fun getHosts() = arrayOf(
        "https://suburban-selling.api.example/",
        "https://testing.suburban-selling.api.example/"
    )

    companion object
}
