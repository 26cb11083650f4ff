/*
 * Info center host provider combining Prefs-backed storage with the two-host list; its default is
 * the testing host passed through developerValue.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.developerValue

internal class DefaultInfoCenterHostProvider : HostProvider(InfoCenterPreferredHostStorage(), InfoCenterHostList()) {

    override fun getDefaultHost() = defaultHost()

    companion object {

        fun defaultHost(): String = developerValue(InfoCenterHostList.TESTING_INFOCENTER_HOST)
    }
}
