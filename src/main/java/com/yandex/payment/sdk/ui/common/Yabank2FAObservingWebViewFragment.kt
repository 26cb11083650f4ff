/*
 * Shows a web page in a fragment tagged as a 3DS form for analytics. It exposes a script object
 * through which the page reports that a challenge has finished. That report arrives off the main
 * thread, is posted to the main looper, and then reaches whatever callback was registered through
 * setChallengeCallback. If no callback is registered, the report is dropped. create builds the
 * fragment with the delegate factory and arguments holding the initial URL, the environment and
 * the trusted redirect URLs.
 */
package com.yandex.payment.sdk.ui.common

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.WorkerThread
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.ui.view.Card3DSWebView
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory
import com.yandex.xplat.payment.sdk.TrustedURLInfo
import com.yandex.xplat.payment.sdk.WebViewTagForAnalytics

internal class Yabank2FAObservingWebViewFragment : WebViewFragment {

    /**
     * Null until setChallengeCallback runs; it is read on the main thread each time the page
     * signals.
     */
    private var challengeCallback: YabankChallengeCallback? = null

    companion object {

        fun create(
            webViewDelegateFactory: Card3DSWebViewDelegateFactory,
            initialUrl: String,
            environment: PaymentSdkEnvironment,
            trustedUrlsOnRedirects: List<String>
        ): Yabank2FAObservingWebViewFragment {
            val fragment = Yabank2FAObservingWebViewFragment(webViewDelegateFactory)
            fragment.arguments = createArguments(
                url = initialUrl,
                environment = environment,
                trustedUrls = trustedUrlsOnRedirects.map { TrustedURLInfo(it, emptyList()) }
            )
            return fragment
        }
    }

    override fun getWebViewTag(): WebViewTagForAnalytics = WebViewTagForAnalytics.FORM_3DS

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    constructor() : super()

    constructor(delegate: Card3DSWebViewDelegateFactory) : this() {
        setDelegateFactory(delegate)
    }

    override fun configureWebView(webView: Card3DSWebView) {
        super.configureWebView(webView)
        // The page's scripts call the observer under this global name.
        webView.addJavascriptInterface(YabankChallengeObserver(), "yabankChallengeNativeObserver")
    }

    inner class YabankChallengeObserver {

        private fun notifyChallengeFinished(fragment: Yabank2FAObservingWebViewFragment) {
            // The callback is read when the notification runs, so a callback set after the page
            // loads still receives it.
            fragment.challengeCallback?.onChallengeFinished()
        }

        @JavascriptInterface
        @WorkerThread
        fun challengeFinished() {
            // Script interface methods run on a background thread, so the notification is moved to
            // the main thread before it touches fragment state.
            Handler(Looper.getMainLooper()).post { notifyChallengeFinished(this@Yabank2FAObservingWebViewFragment) }
        }
    }

    interface YabankChallengeCallback {
        fun onChallengeFinished()
    }

    fun setChallengeCallback(callback: YabankChallengeCallback) {
        challengeCallback = callback
    }
}
