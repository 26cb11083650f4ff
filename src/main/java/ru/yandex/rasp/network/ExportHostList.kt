/*
 * Fixed pair of export API hosts; defaultHost() repeats the first literal, so the two must be
 * edited together.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

class ExportHostList : HostList {
    override fun defaultHost(): String = "https://export.api.example/"

    override fun getHosts() = arrayOf(
        "https://export.api.example/",
        "https://testing.export.api.example/"
    )

    companion object
}
