// Stand-in for the ads SDK's web view TLS handling, which can't be had here.
package com.yandex.mobile.ads.impl

import android.content.Context
import android.net.http.SslError

fun interface WebViewSslErrorHandler {
    fun shouldProceed(context: Context, error: SslError): Boolean
}

/**
 * The default handler lets no certificate error through.
 */
object DefaultSslErrorHandlerFactory {
    @JvmStatic
    fun create(): WebViewSslErrorHandler = WebViewSslErrorHandler { _, _ -> false }
}

/**
 * The SDK's own trusted certificates, DER encoded; none ship with the stand-in.
 */
open class BaseCertificateProvider(protected val context: Context) {
    open fun provide(): Array<ByteArray> = emptyArray()
}
