/*
 * Lists the selectable experiment config hosts, with the flags host serving as both the default
 * and the first entry.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

class ExperimentApiHostList : HostList {
    override fun defaultHost(): String {
        return CONFLAGEXP_URL
    }

    override fun getHosts(): Array<String> {
        return arrayOf(
            CONFLAGEXP_URL,
            "https://experiments.example/v1/mobile/config/"
        )
    }

    companion object {
        /**
         * ExperimentInteractor compares against these same literal URLs, so a change here must be
         * made there too.
         */
        private const val CONFLAGEXP_URL = "https://flags.example/conflagexp/suburban_android/"
    }
}
