/*
 * Wraps a WebView SSL error handler built from a certificate provider and a CT log URL provider.
 * Its two callback methods are turned into this class's onValid and onInvalid.
 */
package com.yandex.fintechsdk.core.ui.impl.api.view.webview

import android.content.Context
import android.net.http.SslError
import ru.talnetro.nuc.NucCTLogUrlProvider
import ru.talnetro.nuc.NucCertificateProvider
import ru.talnetro.webview.WebViewSslErrorHandler

internal class NucErrorHandler(context: Context) {

    /**
     * Built from applicationContext, so the handler does not keep a reference to a short-lived
     * context such as an Activity.
     */
    private val handler = WebViewSslErrorHandler.create(
        context.applicationContext,
        NucCertificateProvider(context.applicationContext),
        NucCTLogUrlProvider()
    )

    fun handleSslError(error: SslError, callback: Callback) {
        handler.a(error, object : WebViewSslErrorHandler.Callback {
            override fun a() {
                callback.onValid()
            }

            override fun b() {
                callback.onInvalid()
            }
        })
    }

    interface Callback {

        fun onValid()

        fun onInvalid()
    }
}
