/*
 * Selling host provider that pairs preference storage with SellingHostList and can tell whether
 * the production host is current.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.check

class DefaultSellingHostProvider :
    HostProvider(SellingPreferredHostStorage(), SellingHostList()) {

    /**
     * Exact string match against the list's first entry, so a host differing even by a trailing
     * slash gives false.
     */
    val isProductionHost: Boolean
        get() = getCurrentHost() == "https://suburban-selling.api.example/"

    companion object {
        /**
         * Returns check applied to the second entry of SellingHostList.
         */
        fun getDefaultHost() =
            check("https://testing.suburban-selling.api.example/")
    }
}
