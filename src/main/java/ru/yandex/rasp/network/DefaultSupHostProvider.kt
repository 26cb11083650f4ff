/*
 * Push host provider built from SupPreferredHostStorage and SupHostList; getDefaultHost returns
 * check applied to the list's second entry.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.check

class DefaultSupHostProvider :
    HostProvider(SupPreferredHostStorage(), SupHostList()) {

    companion object {
        fun getDefaultHost(): String {
            return check("https://beta.push.example/sup/priemka/")
        }
    }
}
