/*
 * Removes all WebView cookies, session ones included, using CookieManager directly on API 22 and
 * above and wrapping the removal in CookieSyncManager below that.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

/** Очистка кук всегда полная (с учётом сессионных). */
internal class SlothCookieCleaner(private val context: Context) {
    fun clearCookies() {
        // removeAllCookies runs without a completion callback, and flush then persists the cleared
        // store.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            // On older platforms, removals are pushed to storage by the sync call at the end.
            val cookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncManager.startSync()

            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()

            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
    }
}
