package com.yandex.passport.sloth.ui

import android.webkit.JavascriptInterface
import com.yandex.passport.common.logger.KAssert

/**
 * JS interface that passes messages from the web page to [processRequest].
 */
internal class SlothAmJsInterface(private val processRequest: (body: String) -> Unit) {

    /**
     * Runs on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    fun send(json: String?) {
        // Null is asserted, never forwarded.
        if (json != null) {
            processRequest(json)
        } else {
            KAssert.fail("JavascriptInterface: null received")
        }
    }
}
