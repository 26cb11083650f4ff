/*
 * A web view fragment for a credit flow that adds a JavaScript bridge named "Yandex" on top of the
 * base configuration. Messages the page sends through sendMessage are mapped to TinkoffState
 * values and delivered to the callback on the view's thread. setCallback must be called before any
 * recognised message arrives, because the callback is lateinit.
 */
package com.yandex.payment.sdk.ui.common

import android.view.View
import android.webkit.JavascriptInterface
import androidx.annotation.WorkerThread
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.ui.view.Card3DSWebView
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory
import com.yandex.xplat.payment.sdk.WebViewTagForAnalytics

internal class TinkoffCreditWebViewFragment() : WebViewFragment() {
    private val analyticsTag = WebViewTagForAnalytics.CREDIT

    /**
     * Reading this field before setCallback throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: TinkoffCreditCallback

    override fun getWebViewTag(): WebViewTagForAnalytics = analyticsTag

    constructor(delegate: Card3DSWebViewDelegateFactory) : this() {
        setDelegateFactory(delegate)
    }

    override fun configureWebView(webView: Card3DSWebView) {
        super.configureWebView(webView)
        // Page scripts reach the JsBridge methods through a global object named "Yandex".
        webView.addJavascriptInterface(JsBridge(), "Yandex")
    }

    inner class JsBridge {
        @JavascriptInterface
        @WorkerThread
        fun sendMessage(type: String) {
            // JavaScript interface calls arrive off the UI thread, so the work is posted to the
            // view. If the fragment has no view at that moment, the message is dropped.
            view?.post {
                // A type that fromType does not recognise gives null and is ignored.
                TinkoffState.fromType(type)?.let {
                    callback.onStateChanged(it)
                }
            }
        }

    }

    fun setCallback(callback: TinkoffCreditCallback) {
        this.callback = callback
    }

    interface TinkoffCreditCallback {
        fun onStateChanged(state: TinkoffState)
    }

    companion object {
        fun create(
            delegate: Card3DSWebViewDelegateFactory,
            url: String,
            environment: PaymentSdkEnvironment
        ): TinkoffCreditWebViewFragment {
            val result = TinkoffCreditWebViewFragment(delegate)
            // The URL and environment travel as fragment arguments rather than constructor fields.
            result.arguments = WebViewFragment.buildArguments(
                url, environment
            )
            return result
        }
    }
}
