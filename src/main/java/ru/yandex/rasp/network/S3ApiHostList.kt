/*
 * Two S3 hosts; getHosts() puts defaultHost() first, so changing the default also changes the
 * first entry of the list.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class S3ApiHostList: HostList {

    override fun defaultHost(): String {
        return "https://suburban-trains.s3.storage.example/"
    }

    override fun getHosts(): Array<String> {
        return arrayOf(
            defaultHost(),
            "https://suburban-trains.s3.testing-storage.example/"
        )
    }

    companion object
}
