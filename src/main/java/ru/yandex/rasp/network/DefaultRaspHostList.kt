/*
 * Supplies a fixed list of two base URLs and names the first of them as the default, for use
 * through the HostList interface.
 */
package ru.yandex.rasp.network

import androidx.annotation.VisibleForTesting

import ru.yandex.debugmenu.HostList

/**
 * Набор хостов по умолчанию
 */
class DefaultRaspHostList @VisibleForTesting constructor() : HostList {

    override fun getHosts(): Array<String> {
        return arrayOf(
            "https://export.service.example/",
            "https://testing.export.service.example/"
        )
    }

    /**
     * Returns the same value as the first element of getHosts.
     */
    override fun defaultHost(): String {
        return "https://export.service.example/"
    }

    companion object
}
