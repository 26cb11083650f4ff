/*
 * Fixed list of the two info center hosts, production first.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostList

internal class InfoCenterHostList : HostList {
    /**
     * Differs from DefaultInfoCenterHostProvider.getDefaultHost, which starts from the testing
     * host instead.
     */
    override fun defaultHost(): String = PRODUCTION_INFOCENTER_HOST

    override fun getHosts(): Array<String> = arrayOf(
        PRODUCTION_INFOCENTER_HOST,
        TESTING_INFOCENTER_HOST
    )

    companion object {
        const val PRODUCTION_INFOCENTER_HOST = "https://infocenter.example/"
        const val TESTING_INFOCENTER_HOST = "https://testing.infocenter.example/"
    }
}
