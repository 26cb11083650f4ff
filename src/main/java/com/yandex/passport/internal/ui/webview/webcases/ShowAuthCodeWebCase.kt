/*
 * Opens a URL read from a bundle in a web view and never intercepts navigation.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.internal.ui.webview.WebViewActivity

class ShowAuthCodeWebCase(data: Bundle) : WebCase() {
    private val startUrl: String

    constructor(params: WebCaseParams) : this(params.data)

    /**
     * A missing "web-view-url" triggers a KAssert failure when asserts are enabled, then falls
     * back to a fixed URL.
     */
    init {
        var string = data.getString("web-view-url")
        if (string == null) {
            val kAssert = KAssert
            if (kAssert.isEnabled()) {
                kAssert.fail("Missing webview url. Did you miss to bundle it?")
            }
            string = "https://passport.example/"
        }
        this.startUrl = string
    }

    override val url: String
        get() = this.startUrl

    /**
     * Reading this always throws IllegalStateException.
     */
    override val returnUrl: Uri
        get() = throw IllegalStateException("returnUrl is not applicable for ShowAuthCodeWebCase")

    /**
     * URL changes are ignored.
     */
    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
    }

    /**
     * Returning false lets the web view load every URL itself.
     */
    override fun shouldOverrideUrl(activity: WebViewActivity, currentUri: Uri): Boolean {
        return false
    }

    companion object
}
