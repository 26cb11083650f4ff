// Stand-in for the maker's web view TLS helper library, which can't be had here: it trusts a
// certificate error only when the page's certificate chains to a certificate the provider gives.
package ru.talnetro.webview

import android.util.Log

fun interface Logger {
    fun log(message: String)

    companion object {
        /** Writes to android.util.Log; the name is the callers'. */
        @JvmField
        val a: Logger = Logger { Log.d("WebViewSslErrorHandler", it) }
    }
}
