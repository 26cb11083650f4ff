/*
 * Handles WebView SSL errors by delegating each one to a single WebViewSslErrorHandlerImpl. That
 * handler is built once from the context, a NucCertificateProvider, a NucCTLogUrlProvider and
 * Logger.a.
 */
package com.yandex.passport.internal.ui.sloth

import android.content.Context
import android.net.http.SslError
import androidx.compose.runtime.internal.StabilityInferred
import ru.talnetro.nuc.NucCTLogUrlProvider
import ru.talnetro.nuc.NucCertificateProvider
import ru.talnetro.webview.Logger
import ru.talnetro.webview.WebViewSslErrorHandler
import ru.talnetro.webview.WebViewSslErrorHandlerImpl

@StabilityInferred(parameters = 0)
public class SlothSslErrorHandler(
    context: Context
) : WebViewSslErrorHandler {

    private val handler = WebViewSslErrorHandlerImpl(
        context,
        NucCertificateProvider(context),
        NucCTLogUrlProvider(),
        Logger.a,
    )

    /**
     * Returns whatever the inner handler returns and passes the callback to it unchanged.
     */
    override fun a(sslError: SslError, callback: WebViewSslErrorHandler.Callback): Boolean =
        handler.a(sslError, callback)
}
