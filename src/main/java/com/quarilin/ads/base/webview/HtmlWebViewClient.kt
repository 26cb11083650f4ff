/*
 * Forwards WebView page-load, link and error events to an HtmlWebViewClientListener. Errors from
 * the legacy callback, the API 23 resource callback and refused SSL handshakes all reach the
 * listener's onReceivedError as one integer code. Whether an SSL error is accepted is decided by
 * the injected WebViewSslErrorHandler.
 */
package com.quarilin.ads.base.webview

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.yandex.mobile.ads.impl.DefaultSslErrorHandlerFactory
import com.yandex.mobile.ads.impl.WebViewSslErrorHandler

open class HtmlWebViewClient(
    private val webViewClientListener: HtmlWebViewClientListener,
    private val webViewSslErrorHandler: WebViewSslErrorHandler = DefaultSslErrorHandlerFactory.create(),
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webViewClientListener.onPageFinished()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        webViewClientListener.onReceivedError(errorCode)
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // If the handler allows it, the load goes on despite the certificate error. Otherwise the
        // listener gets ERROR_FAILED_SSL_HANDSHAKE and the base class handles the error.
        if (webViewSslErrorHandler.shouldProceed(view.context, error)) {
            handler.proceed()
        } else {
            webViewClientListener.onReceivedError(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE)
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        webViewClientListener.onOverrideUrlLoading(view.context, url)
        // Returning true stops the WebView from loading the URL itself, so the listener handles
        // all navigation.
        return true
    }

    @RequiresApi(23)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        webViewClientListener.onReceivedError(error.errorCode)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // "true" prevents to crash the whole app if its WebView crashes
        return true
    }
}
