/*
 * Hosts a Card3DSWebView built in onCreateView from the first delegate factory available: one
 * given through setDelegateFactory, one from a PublicApiActivity host, or the default.
 * configureWebView runs on the new view before it is stored and returned, so subclasses can add to
 * it before anything loads. onViewCreated then attaches a listener that forwards trusted url hits
 * and load failures, with the subclass's tag, to the parent fragment or activity. It also restores
 * saved state and loads the url from the arguments built by createArguments. onDestroyView
 * detaches the listener and destroys the view.
 */
package com.yandex.payment.sdk.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.ui.view.Card3DSWebView
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory
import com.yandex.xplat.payment.sdk.TrustedURLInfo
import com.yandex.xplat.payment.sdk.WebViewTagForAnalytics

/**
 * Shows a 3DS or bank page in a Card3DSWebView and tells the host (the parent fragment or the
 * activity, when it is a [Callback]) when the page reaches a trusted url or fails to load.
 */
abstract class WebViewFragment : Fragment() {

    interface Callback {
        fun onTrustedUrlReached(tag: WebViewTagForAnalytics, trustedUrl: TrustedUrl, pageUrl: String)

        fun onWebViewLoadFailed(tag: WebViewTagForAnalytics, pageUrl: String?, description: String?)
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    private var delegateFactory: Card3DSWebViewDelegateFactory? = null

    protected var webView: Card3DSWebView? = null
        private set

    abstract fun getWebViewTag(): WebViewTagForAnalytics

    fun setDelegateFactory(factory: Card3DSWebViewDelegateFactory) {
        delegateFactory = factory
    }

    /**
     * Called once the web view is made, before the page loads; subclasses add their JavaScript
     * interfaces here.
     */
    open fun configureWebView(webView: Card3DSWebView) {
        @Suppress("DEPRECATION")
        val environment = arguments?.getParcelable<PaymentSdkEnvironment>(KEY_ENVIRONMENT)
        // This switch applies to every WebView in the process; a missing environment leaves
        // debugging off.
        android.webkit.WebView.setWebContentsDebuggingEnabled(environment?.isDebug() == true)
        webView.tag = getWebViewTag()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val factory = delegateFactory ?: (activity as? PublicApiActivity)?.getCard3DSWebViewDelegateFactory()
            ?: Card3DSWebViewDelegateFactory.DEFAULT
        val view = factory.create(requireContext())
        configureWebView(view)
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val webView = view as Card3DSWebView
        webView.listener = object : Card3DSWebView.Listener {
            override fun onTrustedUrlReached(trustedUrl: TrustedUrl, pageUrl: String) {
                host()?.onTrustedUrlReached(getWebViewTag(), trustedUrl, pageUrl)
            }

            override fun onLoadFailed(pageUrl: String?, description: String?) {
                host()?.onWebViewLoadFailed(getWebViewTag(), pageUrl, description)
            }
        }
        // On recreation, the state saved by onSaveInstanceState is restored into the new view.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        }
        @Suppress("DEPRECATION")
        val trustedUrls = args.getParcelableArrayList<TrustedUrl>(KEY_TRUSTED_URLS).orEmpty()
        // A missing url throws here; missing trusted urls count as none.
        webView.load(requireNotNull(args.getString(KEY_URL)), trustedUrls)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        // The listener is cleared before destroy so that no callback reaches the host from a view
        // being torn down.
        webView?.listener = null
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /**
     * The parent fragment wins over the activity; when neither is a Callback, events are dropped.
     */
    private fun host(): Callback? = (parentFragment as? Callback) ?: (activity as? Callback)

    companion object {
        private const val KEY_URL = "ARG_URL"
        private const val KEY_ENVIRONMENT = "ARG_ENVIRONMENT"
        private const val KEY_TRUSTED_URLS = "ARG_TRUSTED_URLS"

        fun buildArguments(url: String, environment: PaymentSdkEnvironment): Bundle =
            createArguments(url, environment, emptyList())

        fun createArguments(url: String, environment: PaymentSdkEnvironment, trustedUrls: List<TrustedURLInfo>): Bundle =
            Bundle().apply {
                putString(KEY_URL, url)
                putParcelable(KEY_ENVIRONMENT, environment)
                // The backend's trusted url infos are converted into TrustedUrl parcelables.
                putParcelableArrayList(KEY_TRUSTED_URLS, ArrayList(trustedUrls.toTrustedUrls().asList()))
            }
    }
}
