/*
 * Exposes a send method to WebView JavaScript: a non-null JSON string is passed to the
 * constructor's callback, and null is dropped.
 */
package com.yandex.passport.user_id.webview

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
internal class UserIdJsInterface(
    private val onCommandSendFromJs: (String) -> Unit
) {

    @JavascriptInterface
    fun send(json: String?) {
        if (json == null) {
            return
        }
        onCommandSendFromJs(json)
    }
}
