/*
 * Builds a WebView that never displays a page. The first navigation it sees, either a page start
 * or a URL-loading request, is reported to handleUrl, and the view's destruction is then posted to
 * the main thread. Each create call produces its own view bound to its own callback.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.newtab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Фабрика для создания нового WebView, который перехватывает все URL,
 * пытающиеся открыть новую вкладку.
 *
 * Все перехваченные URL передаются в обработчик handleUrl, после чего WebView уничтожается.
 */
internal class NewWindowInterceptorWebViewFactory {

    /**
     * Создаёт WebView, перехватывающий открытие новых вкладок и передающий URL в [handleUrl].
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun create(
        parentContext: Context,
        handleUrl: (String) -> Unit,
    ): WebView {
        val webView = WebView(parentContext)
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Multiple windows stay off, so this view cannot spawn popups of its own.
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
        }

        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // onPageStarted catches loads that do not pass through shouldOverrideUrlLoading,
                // such as a URL loaded directly into the view.
                handleNewWindow(webView, url, handleUrl)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val url = request?.url?.toString()
                handleNewWindow(webView, url, handleUrl)
                // Returning true cancels the load, so the target page is never rendered here.
                return true
            }

            // String overload used by WebView versions that do not call the WebResourceRequest
            // variant.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ): Boolean {
                handleNewWindow(webView, url, handleUrl)
                return true
            }
        }

        return webView
    }

    private fun handleNewWindow(
        view: WebView,
        url: String?,
        handleUrl: (String) -> Unit,
    ) {
        // A null URL is passed as an empty string, because handleUrl takes a non-null String.
        handleUrl(url.orEmpty())
        // Destruction is posted so it runs after the current client callback returns, not while
        // the WebView is still dispatching it.
        Handler(Looper.getMainLooper()).post { destroyView(view) }
    }

    private companion object {
        private fun destroyView(view: WebView) {
            // Each step is wrapped separately, so a failure in one step does not skip the steps
            // after it.
            runCatching { view.stopLoading() }
            runCatching { view.removeAllViews() }
            runCatching { view.destroy() }
        }
    }
}
