/*
 * Shows a web card in a WebView during the Domik auth flow. onViewCreated wires the views, a
 * WebCardViewController, a JS command factory, a WebAmWebViewController and a WebAmJsApi. The page
 * reports back in two ways. JS commands can open the account selector or signal readiness through
 * onReady. A navigated URL's "status" parameter picks onOk, onError or onCancel. Each outcome
 * lands in an open hook whose default forwards to router, so subclasses change behaviour by
 * overriding hooks.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.c
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.WebAmMetricaEvent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.card.vm.BaseWebCardViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.ui.webview.WebCardJsCommandFactory
import com.yandex.passport.internal.ui.webview.WebErrorLayout

abstract class WebCardFragmentBase<T : BaseWebCardViewModel> : BaseDomikFragment<T, AuthTrack>() {

    /**
     * These lateinit views and controllers are assigned only in onViewCreated, so code that
     * touches them must run after it.
     */
    private lateinit var viewController: WebCardViewController

    protected lateinit var webAmWebViewController: WebAmWebViewController

    private lateinit var webView: WebView
    /**
     * Stays null until onViewCreated builds the holder; showProgress uses a safe call so it skips
     * hiding the error before then.
     */
    private var errorLayout: WebErrorLayout? = null

    private lateinit var progressView: View

    private var webViewCurtain: View? = null

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. A null result means the selector closed without a
     * choice, so it goes to onAuthResultEmpty.
     */
    protected val accountSelectorLauncher = registerForActivityResult(
        AccountSelectorActivity.ResultContract()
    ) { result ->
        if (result != null) {
            onAccountSelected(result.masterAccount)
        } else {
            onAuthResultEmpty()
        }
    }
    private lateinit var webAmJsApi: WebAmJsApi

    override fun hasWebView(): Boolean {
        return true
    }

    override fun handleErrorCode(errorCode: String): Boolean {
        return false
    }

    /**
     * Adapts the layout's error_text and button_retry to WebErrorLayout. Showing an error reveals
     * both views, and hide sets both to GONE.
     */
    private inner class ErrorLayoutViewHolder(root: View) : WebErrorLayout {
        private val errorText: TextView = root.findViewById(R.id.error_text)
        private val retryButton: View = root.findViewById(R.id.button_retry)

        override fun showErrorText(messageStringRes: Int) {
            errorText.visibility = View.VISIBLE
            errorText.setText(messageStringRes)
            retryButton.visibility = View.VISIBLE
        }

        override fun hide() {
            errorText.visibility = View.GONE
            retryButton.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flagRepository = domikComponent.flagRepository
        val savedExperimentsProvider = domikComponent.savedExperimentsProvider
        val eventReporter = domikComponent.eventReporter

        webViewCurtain = view.findViewById(R.id.webview_curtain)
        progressView = view.findViewById(R.id.progress)
        webView = view.findViewById(R.id.webview)
        val container: ConstraintLayout = view.findViewById(R.id.container)

        viewController = WebCardViewController(
            container,
            progressView,
            ErrorLayoutViewHolder(view).also { errorLayout = it },
            webViewCurtain,
            webView
        ).apply {
            // Puts the card into its starting Bottom position as soon as the controller exists,
            // before any page content is ready.
            animateState(
                c(20),
                b(16),
                b(16),
                b(278),
                WebCardViewController.WebCardPosition.Bottom,
                false
            )
        }

        // Retry does not reload the page; it hands the decision to the subclass through
        // onFinishRequested.
        view.findViewById<View>(R.id.button_retry).setOnClickListener { onFinishRequested() }

        // Throws IllegalStateException if the fragment has no activity at this point.
        val currentActivity = activity ?: error("detached activity")
        val loginProperties = domikStore.loginProperties
        val frozenExperiments = domikStore.frozenExperiments
        val accountsRetriever = domikComponent.accountsRetriever
        val jsCommandFactory = WebCardJsCommandFactory(
            currentActivity,
            flagRepository,
            savedExperimentsProvider,
            accountsRetriever,
            viewController,
            ::onReady,
            loginProperties,
            frozenExperiments,
            accountSelectorLauncher,
            { onSelectorDismissed() },
            { activity?.finish() }
        )

        webAmWebViewController = WebAmWebViewController(
            viewController,
            lifecycle,
            eventReporter,
        ).apply {
            // The web card reports completion through the "status" query parameter
            setUrlHandler { url ->
                when (Uri.parse(url).getQueryParameter("status") ?: return@setUrlHandler false) {
                    "error" -> onError()
                    "ok" -> onOk()
                    "cancel" -> onCancel()
                }
                // Reached for every status value, including unmatched ones, so "?status=foo"
                // finishes the activity without calling any hook. A URL with no status instead
                // returns false above and is left unhandled.
                activity?.finish()
                true
            }
        }
        // Bridges page JS to jsCommandFactory, while analytics events from the page go through
        // sendMetricaEvent to statefulReporter.
        webAmJsApi = WebAmJsApi(webAmWebViewController, jsCommandFactory, ::sendMetricaEvent)

        // Any non-null emission shows the generic network error, whatever the error's content.
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            NotNullableObserver { viewController.showError(R.string.passport_error_network, false) }
        )
    }

    /**
     * Showing progress clears a visible error first. Hiding progress leaves the error state
     * untouched, so an error stays on screen.
     */
    override fun showProgress(isProgressShown: Boolean) {
        if (isProgressShown) {
            errorLayout?.hide()
        }
        progressView.isVisible = isProgressShown

        webViewCurtain?.isVisible = isProgressShown
    }

    /**
     * Runs on every onCreate, including recreation, so router.onFragmentCreated can fire more than
     * once per flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onFragmentCreated()
    }

    /**
     * Stops any running card animation so it does not continue while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        viewController.cancelAnimation()
    }

    /**
     * Hides the action bar only while the card is started, and only for AppCompatActivity hosts;
     * onStop shows it again.
     */
    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    protected abstract fun onFinishRequested()

    /**
     * A false readiness signal is ignored. On true, the shown hook runs before the controller is
     * told the page is ready.
     */
    private fun onReady(ready: Boolean) {
        if (ready) {
            onWebViewShown()
            webAmWebViewController.onPageReady()
        }
    }

    private fun sendMetricaEvent(event: WebAmMetricaEvent) {
        statefulReporter.reportEvent(event)
    }

    /**
     * Default no-op hooks for selector outcomes, for subclasses that use accountSelectorLauncher
     * to override.
     */
    protected open fun onSelectorDismissed() {
    }

    protected open fun onAuthResultEmpty() {
    }

    protected open fun onAccountSelected(account: MasterAccount) {
    }

    /**
     * Each outcome hook forwards to router by default, and subclasses may override it to add or
     * replace behaviour.
     */
    open fun onCancel() {
        router.onCancel()
    }

    open fun onOk() {
        router.onOk()
    }

    open fun onError() {
        router.onError()
    }

    open fun onWebViewShown() {
        router.onWebViewShown()
    }

    open fun onFragmentCreated() {
        router.onFragmentCreated()
    }
}
