package com.yandex.payment.sdk.ui.view

import android.content.Context

/**
 * Makes the web view the payment screens show 3DS and bank pages in; an integrating activity may
 * supply its own (see PublicApiActivity).
 */
fun interface Card3DSWebViewDelegateFactory {

    fun create(context: Context): Card3DSWebView

    companion object {
        val DEFAULT = Card3DSWebViewDelegateFactory { Card3DSWebView(it) }
    }
}
