// Stand-in for the maker's web view TLS helper library, which can't be had here: it trusts a
// certificate error only when the page's certificate chains to a certificate the provider gives.
package ru.talnetro.webview

import android.content.Context
import android.net.http.SslError
import ru.talnetro.nuc.NucCTLogUrlProvider
import ru.talnetro.nuc.NucCertificateProvider

/**
 * Decides a web view's certificate error and answers through the callback. Names of the
 * methods are the callers'.
 */
interface WebViewSslErrorHandler {
    /** Handles the error; returns whether the callback was called. */
    fun a(sslError: SslError, callback: Callback): Boolean

    interface Callback {
        /** The certificate is not trusted. */
        fun a()

        /** The certificate is trusted: the load may go on. */
        fun b()
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            certificateProvider: NucCertificateProvider,
            logUrlProvider: NucCTLogUrlProvider
        ): WebViewSslErrorHandler = WebViewSslErrorHandlerImpl(context, certificateProvider, logUrlProvider, Logger.a)
    }
}
