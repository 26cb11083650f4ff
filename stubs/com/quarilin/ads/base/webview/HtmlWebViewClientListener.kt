// Stand-in for the ads SDK's web view listener, which can't be had here.
package com.quarilin.ads.base.webview

import android.content.Context

interface HtmlWebViewClientListener {
    fun onPageFinished()

    fun onReceivedError(errorCode: Int)

    fun onOverrideUrlLoading(context: Context, url: String)
}
