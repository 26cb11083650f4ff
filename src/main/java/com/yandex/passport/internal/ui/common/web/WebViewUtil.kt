package com.yandex.passport.internal.ui.common.web

import android.webkit.CookieManager

internal object WebViewUtil {

    /**
     * Removes every cookie of the web views, session ones too, and writes the removal to storage.
     */
    @JvmStatic
    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
