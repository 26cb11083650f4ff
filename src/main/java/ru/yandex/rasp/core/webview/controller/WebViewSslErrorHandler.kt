/*
 * Decides how a WebView SSL error is resolved by handing the error and a callback to a lazily
 * built library handler. The callback's b override lets the load proceed. Its a override also
 * proceeds if shouldIgnoreSslError allows it; otherwise it cancels the load, logs the error to
 * analytics and runs onError.
 */
package ru.yandex.rasp.core.webview.controller

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import ru.talnetro.nuc.NucCTLogUrlProvider
import ru.talnetro.nuc.NucCertificateProvider

class WebViewSslErrorHandler(
    private val context: Context,
    private val webViewAnalytics: WebViewAnalytics,
    private val shouldIgnoreSslError: () -> Boolean,
    private val onError: () -> Unit
) {

    /**
     * Built on first use, so the certificate and CT log providers are created only once an SSL
     * error arrives.
     */
    private val webViewHandler by lazy {
        createWebViewHandler()
    }

    private fun createWebViewHandler() = ru.talnetro.webview.WebViewSslErrorHandler.create(
        context.applicationContext,
        NucCertificateProvider(context.applicationContext),
        NucCTLogUrlProvider()
    )

    fun handleError(handler: SslErrorHandler, error: SslError) {
        webViewHandler.a(
            error,
            object : ru.talnetro.webview.WebViewSslErrorHandler.Callback {
                override fun b() {
                    handler.proceed()
                }

                override fun a() {
                    // The ignore check runs each time the callback fires, so it sees the setting's
                    // current value.
                    if (shouldIgnoreSslError()) handler.proceed() else {
                        handler.cancel()
                        reportSslError(error)
                        onError()
                    }
                }
            }
        )
    }

    private fun reportSslError(error: SslError) {
        webViewAnalytics.logError(WebViewException(error.formatSslError()))
    }
}
