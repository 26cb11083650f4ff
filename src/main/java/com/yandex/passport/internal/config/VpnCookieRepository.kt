/*
 * Stores VPN cookies for each environment as one string and reads them back as that single joined
 * string.
 */
package com.yandex.passport.internal.config

import com.yandex.passport.common.core.Environment

class VpnCookieRepository(
    private val commonConfigPrefsProvider: CommonConfigPrefsProvider,
) {
    fun getVpnCookie(environment: Environment): String? {
        commonConfigPrefsProvider.getPrefs(environment)?.apply {
            return getString(VPN_COOKIE, null)
        }
        return null
    }

    fun saveVpnCookies(environment: Environment, cookies: List<String>) {
        // An empty list keeps the earlier value, while ["a=1", "b=2"] is stored as "a=1; b=2".
        if (cookies.isEmpty()) return
        commonConfigPrefsProvider.getPrefs(environment)?.apply {
            edit().putString(VPN_COOKIE, cookies.joinToString("; ")).apply()
        }
    }

    private companion object {
        private const val VPN_COOKIE = "vpn_cookie"
    }
}
