/*
 * Hosts a 3DS web page and passes the page's challenge-finished signal to native code.
 * configureWebView adds a JavaScript bridge. Its calls are posted to the main thread and handed to
 * the callback stored by setChallengeCallback, or dropped if none is set. newInstance combines the
 * delegate factory with arguments carrying the url, environment and trusted urls.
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

class YB2FAObservingWebViewFragment() : WebViewFragment() {

    /**
     * Used by newInstance so the delegate factory is set before arguments are attached.
     */
    constructor(delegate: Card3DSWebViewDelegateFactory) : this() {
        setDelegateFactory(delegate)
    }

    interface YBChallengeCallback {
        fun onChallengeFinished()
    }

    // Exposed to the page's JavaScript; the callback is invoked on the main thread.
    inner class YBChallengeObserver {
        @WorkerThread
        @JavascriptInterface
        fun challengeFinished() {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                // The field is read when the posted block runs, not when it is posted, so the
                // latest callback is used, and null silently ignores the signal.
                challengeCallback?.onChallengeFinished()
            }
        }
    }

    override fun getWebViewTag() = WebViewTagForAnalytics.FORM_3DS

    override fun configureWebView(webView: Card3DSWebView) {
        super.configureWebView(webView)
        // The page's script must call this exact name, for example
        // ybChallengeNativeObserver.challengeFinished(), to reach the observer.
        webView.addJavascriptInterface(YBChallengeObserver(), "ybChallengeNativeObserver")
    }

    fun setChallengeCallback(callback: YBChallengeCallback) {
        this.challengeCallback = callback
    }

    private var challengeCallback: YBChallengeCallback? = null

    companion object {
        fun newInstance(
            delegate: Card3DSWebViewDelegateFactory,
            url: String,
            environment: PaymentSdkEnvironment,
            trustedUrls: List<TrustedURLInfo>,
        ): YB2FAObservingWebViewFragment {
            val fragment = YB2FAObservingWebViewFragment(delegate)
            fragment.arguments = WebViewFragment.createArguments(
                url = url,
                environment = environment,
                trustedUrls = trustedUrls
            )
            return fragment
        }
    }
}
