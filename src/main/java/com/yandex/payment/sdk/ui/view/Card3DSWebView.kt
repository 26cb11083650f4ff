/*
 * Wraps WebView with a client that checks each navigation against the list given to load. A match
 * goes to the listener with the matching entry and the page url, and that page does not go on
 * loading. Load errors go to the listener as well. Both callbacks are dropped while listener is
 * null.
 */
package com.yandex.payment.sdk.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.payment.sdk.ui.common.TrustedUrl

/**
 * The web view of a 3DS challenge or bank page: loads the page and tells its listener when the
 * page reaches one of the trusted urls (the return url that ends the challenge) or fails to load.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class Card3DSWebView(context: Context) : WebView(context) {

    interface Listener {
        fun onTrustedUrlReached(trustedUrl: TrustedUrl, pageUrl: String)

        fun onLoadFailed(pageUrl: String?, description: String?)
    }

    /**
     * Replaced by each load call; while it is empty no url matches and nothing is intercepted.
     */
    private var trustedUrls: List<TrustedUrl> = emptyList()

    var listener: Listener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation. Both overloads run the same check, so a
            // matched url never loads on either platform path.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                reportIfTrusted(request.url.toString())

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                reportIfTrusted(url)

            // A page started by loadUrl does not pass through shouldOverrideUrlLoading, so it is
            // checked here, and a match stops the load.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (reportIfTrusted(url)) {
                    view.stopLoading()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // The failing url and description are passed on as given; errorCode is dropped.
                listener?.onLoadFailed(failingUrl, description)
            }
        }
    }

    fun load(url: String, trustedUrls: List<TrustedUrl>) {
        // Set before loading, so the first page is already checked against the new list.
        this.trustedUrls = trustedUrls
        loadUrl(url)
    }

    private fun reportIfTrusted(pageUrl: String): Boolean {
        // The first matching entry wins. With no listener a match still returns true and blocks
        // the page.
        val trusted = trustedUrls.firstOrNull { it.matches(pageUrl) } ?: return false
        listener?.onTrustedUrlReached(trusted, pageUrl)
        return true
    }
}
