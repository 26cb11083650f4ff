/*
 * Wraps the platform WebView CookieManager to write, read and wipe cookies for URLs, flushing to
 * storage after writes and before reads. It also extracts single values from cookie strings. The
 * system manager is fetched lazily on first use.
 */
package com.yandex.passport.sloth

import android.webkit.CookieManager

internal class SlothCookieManager {
    private val lazyCookieManager = lazy { createSystemCookieManager() }

    // Looks up the value for the given key in a "k1=v1; k2=v2" cookie string.
    fun getCookieValue(cookie: String, key: String): String? {
        val pairs = cookie.split(";")
        for (pair in pairs) {
            val keyAndValue = pair.split("=", limit = 2)
            // Keys match case-insensitively after trimming, and pairs without '=' are skipped. For
            // example, "a=1; B=x=2" with key "b" returns "x=2", because limit 2 keeps later '='
            // signs in the value.
            if (keyAndValue.size == 2 && keyAndValue[0].trim().equals(key, ignoreCase = true)) {
                return keyAndValue[1]
            }
        }
        return null
    }

    private fun createSystemCookieManager(): CookieManager {
        return CookieManager.getInstance()
    }

    private fun getCookieManager(): CookieManager {
        return lazyCookieManager.value
    }

    private fun flushCookies() {
        getCookieManager().flush()
    }

    fun setCookies(url: String, cookies: List<String>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach {
            cookieManager.setCookie(url, it)
        }
        cookieManager.flush()
    }

    fun clearCookies() {
        getCookieManager().removeAllCookies(null)
        flushCookies()
    }

    fun getCookie(url: String) : String? {
        // Pending cookie changes are flushed to storage before the read.
        flushCookies()
        return getCookieManager().getCookie(url)
    }
}
