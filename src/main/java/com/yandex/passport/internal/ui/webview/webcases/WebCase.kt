package com.yandex.passport.internal.ui.webview.webcases

import android.content.res.Resources
import android.net.Uri
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * One page opened in [WebViewActivity]: where it starts, the address that ends it and what the
 * activity does as the page moves on.
 */
abstract class WebCase {

    /**
     * The page the web view opens first.
     */
    abstract val url: String

    /**
     * The address the page goes to when its flow is over.
     */
    abstract val returnUrl: Uri

    open fun getTitle(resources: Resources): String = ""

    /**
     * Called as each page starts loading.
     */
    abstract fun onUrlChanged(activity: WebViewActivity, currentUri: Uri)

    /**
     * True when the case handles [currentUri] itself and the web view must not load it.
     */
    open fun shouldOverrideUrl(activity: WebViewActivity, currentUri: Uri): Boolean = false

    /**
     * True when the case handles the load error itself; otherwise the activity shows the error.
     */
    open fun onLoadError(activity: WebViewActivity, errorCode: Int): Boolean = false

    /**
     * True when the case handles the back press itself.
     */
    open fun onBackPressed(activity: WebViewActivity): Boolean = false

    /**
     * Compares scheme, authority and path only: the query and fragment may differ.
     */
    protected fun isSameUrl(currentUri: Uri, expectedUri: Uri): Boolean =
        currentUri.scheme == expectedUri.scheme &&
            currentUri.authority == expectedUri.authority &&
            currentUri.path?.trimEnd('/') == expectedUri.path?.trimEnd('/')
}
