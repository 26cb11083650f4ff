/*
 * Hosts a web login page inside the Domik flow, where every URL the WebView asks to open is
 * checked by the view model, and the result decides whether it loads, is blocked, opens in another
 * app or closes the screen. onViewCreated builds the view holder, the WebView controller, the JS
 * bridge and the smart lock saver, and subscribes to view model events. Those events load URIs,
 * apply fallback state, start SMS retriever intents and update the phone number. The four nullable
 * fields are set near the end of onViewCreated and cleared in onDestroyView. Errors either show a
 * retry or close screen, or finish the activity with an exception built from the error code.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportInvalidTokenException
import com.yandex.passport.api.exception.PassportInvalidTrackIdException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider.UrlData
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.AllowedUrl
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.BlockedUrl
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.CloseWebView
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.ExternalUrl
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.ShowErrorAndClose
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlCheckResult.ShowProgress
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmViewHolder
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.util.DebugUiUtil
import com.yandex.passport.legacy.UiUtil

@TargetApi(23)
class DomikWebAmFragment : BaseDomikFragment<WebAmViewModel, BaseTrack>() {

    /**
     * Also nulled by dismiss before the back press, so canHandleBack then stops consulting WebView
     * history and defers to the base class.
     */
    private var webViewController: WebAmWebViewController? = null
    private var webAmJsApi: WebAmJsApi? = null
    /**
     * While non-null, onActivityResult forwards every result except the SMS retriever one to this
     * saver instead of the base class.
     */
    private var smartLockSaver: DomikWebAmSmartLockSaver? = null
    private var viewHolder: WebAmViewHolder? = null

    override val screen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.WEBAM

    /**
     * The component parameter is unused; the view model comes from domikComponent.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): WebAmViewModel {
        return domikComponent.newWebAmViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_domik_web_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Crash detection starts before the base setup here and stops in onDestroyView before the
        // base teardown, so it spans the whole view lifetime.
        viewModel.startCrashDetection()
        super.onViewCreated(view, savedInstanceState)

        val viewHolder = WebAmViewHolder(view)
        val webViewController = WebAmWebViewController(
            viewHolder = viewHolder,
            lifecycle = this.lifecycle,
            eventReporter = eventReporter
        ).apply {
            // The handler returns whether the fragment consumed the URL: only AllowedUrl returns
            // false and lets the page load, and every other result returns true.
            setUrlHandler { url ->
                val urlCheckResult = viewModel.handleUrl2(currentTrack, CommonUrl(url))
                when (urlCheckResult) {
                    AllowedUrl -> false

                    BlockedUrl -> true

                    is ExternalUrl -> {
                        openUri(urlCheckResult.url)
                        // When cancel is set, the screen closes after the URL is handed to an
                        // external app.
                        if (urlCheckResult.cancel) {
                            closeFragment()
                        }
                        true
                    }

                    CloseWebView -> {
                        closeFragment()
                        true
                    }

                    is ShowErrorAndClose -> {
                        // A null error becomes "unknown error", so handleEventError always
                        // receives a code.
                        onEventError(EventError(urlCheckResult.error ?: "unknown error"))
                        true
                    }

                    ShowProgress -> {
                        // The close action on the progress view dismisses the whole screen.
                        viewHolder.showProgress { closeFragment() }
                        true
                    }
                }
            }
            setProgressListener {
                // Progress below 100 marks loading: 42 sets true, 100 sets false.
                viewModel.loadingState.value = it < 100
            }
            setErrorListener(::onError)
            setCloseListener(::closeFragment)
        }
        // Each connectivity change goes to onLoadingState with the local controller and holder
        // captured here, not the fields.
        networkConnectivity.observeOnline(requireContext())
            .observe(viewLifecycleOwner) { onLoadingState(webViewController, viewHolder, it) }

        val activity = requireActivity()
        // The fragment itself is the error handler, so saver failures reach this fragment's error
        // handling.
        val saver = DomikWebAmSmartLockSaver(
            activity = activity,
            errorHandler = this,
            smartLockDelegate = viewModel.smartLockDelegate
        )

        // The same saver instance is passed to the JS command factory, so JS commands and
        // onActivityResult share one smart lock session.
        val commandFactory = viewModel.createWebAmJsCommandFactory(activity, saver, currentTrack)

        viewModel.unitEvent.observe(viewLifecycleOwner) { showDebugInfo() }
        // If the intent cannot be started, the pending SMS code is cleared; a successful start
        // reports back through onActivityResult with request code 201.
        viewModel.intentSenderEvent.observe(viewLifecycleOwner) { intentSender ->
            try {
                startIntentSenderForResult(intentSender, REQUEST_CODE_SMS_RETRIEVER_INTENT, null, 0, 0, 0, null)
            } catch (e: ActivityNotFoundException) {
                viewModel.clearSmsCode()
            } catch (e: IntentSender.SendIntentException) {
                viewModel.clearSmsCode()
            }
        }
        viewModel.stringEvent.observe(viewLifecycleOwner) { onPhoneNumberChanged(it) }
        viewModel.uriEvent.observe(viewLifecycleOwner) { uri -> loadUri(uri) }
        viewModel.fallbackEvent.observe(viewLifecycleOwner) { exhausted -> onWebAmStateChanged(viewHolder, exhausted) }
        viewModel.smsRetrieverEvent.observe(viewLifecycleOwner) { reloadOnRequest(webViewController, it) }

        smartLockSaver = saver
        webAmJsApi = WebAmJsApi(
            webViewController = webViewController,
            commandFactory = commandFactory,
            reportWebAmJsEvent = viewModel::sendMetricaEvent
        )
        this.webViewController = webViewController
        this.viewHolder = viewHolder
        // Account changing defaults to true when the argument is missing.
        val urlData = UrlData.Domik(
            track = currentTrack,
            context = requireContext(),
            isChangeAccountAllowed = getBooleanArgument(ARGUMENT_IS_ACCOUNT_CHANGING_ALLOWED, true)
        )
        // The page load is requested only after all observers and fields are in place, so a
        // uriEvent emitted by it can reach loadUri with the controller set.
        viewModel.loadUrl(urlData)
        // Stored credentials are requested after the load has been started.
        saver.requestCredentials()
    }

    override fun showErrorMessage(errors: CommonErrors, errorCode: String) {
        // The error view's button finishes the activity with this error code instead of retrying.
        viewHolder?.showError(StringResource(errors.messageFor(errorCode))) {
            finishWithError(errorCode)
        }
    }

    override fun hideLoading() {
        viewHolder?.hideError()
    }

    override fun canHandleBack(): Boolean {
        // Back first walks the WebView history; the base class decides only when there is none.
        return (webViewController?.canGoBack() == true) || super.canHandleBack()
    }

    override fun canFinishOnBack() = true

    override fun canStartFromScratch() = true

    override fun shouldHandleError(errorCode: String) = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity is prepared before super.onCreate and restored only after super.onDestroy,
        // bracketing the fragment's whole life.
        UiUtil.prepareActivityForWebView(requireActivity())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        UiUtil.restoreActivityAfterWebView(requireActivity())
    }

    override fun onDestroyView() {
        viewModel.stopCrashDetection()
        super.onDestroyView()
        webViewController = null
        webAmJsApi = null
        // The saver is disconnected before its reference is dropped.
        smartLockSaver?.disconnect()
        smartLockSaver = null
        viewHolder = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The SMS retriever result is consumed here and never reaches the saver or the base class.
        if (requestCode == REQUEST_CODE_SMS_RETRIEVER_INTENT) {
            viewModel.onSmsActivityResult(resultCode, data)
            return
        }
        if (smartLockSaver != null) {
            smartLockSaver?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleWebViewError(error: WebAmWebViewController.Error) {
        // Errors arriving after the view is destroyed are dropped silently.
        val viewHolder = viewHolder ?: return
        when (error) {
            // 4xx and 5xx retry through the non-exhausted web fallback, a lost render process uses
            // the crash fallback, and connection, SSL and other errors only offer closing.
            WebAmWebViewController.Error.Http4xx ->
                viewHolder.showNotFound(::retryOnHttp4xx)

            WebAmWebViewController.Error.Http5xx ->
                viewHolder.showUnexpectedError(::retryOnHttp5xx)

            WebAmWebViewController.Error.OnRenderProcessGone ->
                viewHolder.showUnexpectedError(::retryOnRenderProcessGone)

            WebAmWebViewController.Error.Connection ->
                viewHolder.showConnectionLost(::closeOnConnectionError)

            WebAmWebViewController.Error.Ssl, WebAmWebViewController.Error.Other ->
                viewHolder.showUnexpectedError(::closeOnSslError)
        }
    }

    private fun retryOnHttp4xx(ignored: View) {
        viewModel.handleWebAmFallback(exhaustedWebAm = false)
    }

    private fun retryOnHttp5xx(ignored: View) {
        viewModel.handleWebAmFallback(exhaustedWebAm = false)
    }

    private fun retryOnRenderProcessGone(ignored: View) {
        viewModel.handleCrashFallback()
    }

    private fun closeOnConnectionError(ignored: View) {
        dismiss()
    }

    private fun closeOnSslError(ignored: View) {
        dismiss()
    }

    private fun dismiss() {
        // Nulling the controller first means canHandleBack no longer sees WebView history during
        // this back press.
        webViewController = null
        requireActivity().onBackPressed()
    }

    private fun showDebugInfo() {
        DebugUiUtil(DaggerWrapper.getPassportProcessGlobalComponent().debugInfoUtil).showDebugInfo(requireContext())
    }

    private fun reloadOnRequest(webViewController: WebAmWebViewController, reload: Boolean) {
        if (reload) {
            webViewController.reload()
        }
    }

    private fun onPhoneNumberChanged(newPhoneNumber: String) {
        // Only a BindPhoneTrack takes the new number; any other track is left unchanged.
        val track = currentTrack as? BindPhoneTrack
        if (track != null) {
            currentTrack = track.withPhoneNumber(newPhoneNumber)
        }
    }

    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // With no app able to open the URI, the failure is ignored and the screen stays as it is.
        try {
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun loadUri(uri: Uri) {
        webViewController!!.loadUrl(uri.toString())
    }

    private fun onWebAmStateChanged(viewHolder: WebAmViewHolder, exhausted: Boolean) {
        // With web login enabled, an exhausted fallback shows an error whose button finishes with
        // false, otherwise it finishes with false at once; disabled or missing properties finish
        // with true.
        val webAmProperties = currentTrack.loginProperties.webAmProperties
        if (webAmProperties?.isEnabled == true) {
            if (exhausted) {
                viewHolder.showUnexpectedError(::onNoRetryClick)
            } else {
                viewModel.handleWebAmFinish(res = false)
            }
        } else {
            viewModel.handleWebAmFinish(res = true)
        }
    }

    private fun onNoRetryClick(ignored: View) {
        viewModel.handleWebAmFinish(res = false)
    }

    private fun onLoadingState(
        webViewController: WebAmWebViewController,
        viewHolder: WebAmViewHolder,
        online: Boolean?
    ) {
        // Null is treated as offline, the same as false.
        if (online != true) {
            viewHolder.showConnectionLost(::closeOnClick)
        } else if (webViewController.canRetry()) {
            webViewController.retry()
        } else {
            viewHolder.hideError()
        }
    }

    private fun closeOnClick(ignored: View) {
        dismiss()
    }

    private fun onError(error: WebAmWebViewController.Error) {
        handleWebViewError(error)
    }

    private fun closeFragment() {
        dismiss()
    }

    private fun onEventError(eventError: EventError) {
        handleEventError(eventError)
    }

    private fun finishWithError(errorCode: String) {
        val activity = requireActivity()
        val intent = Intent()
        intent.putExtra(
            "exception",
            createException(errorCode)
        )
        // The caller receives result code 13 with the exception under the "exception" extra.
        activity.setResult(13, intent)
        activity.finish()
    }

    private fun getBooleanArgument(key: String, defaultValue: Boolean): Boolean {
        // With no arguments bundle the default is returned.
        return arguments?.getBoolean(key, defaultValue) ?: defaultValue
    }

    companion object {

        private val TAG = DomikWebAmFragment::class.java.canonicalName!!

        /**
         * Distinguishes the SMS retriever result from the smart lock results in onActivityResult.
         */
        private const val REQUEST_CODE_SMS_RETRIEVER_INTENT = 201

        private const val ARGUMENT_IS_ACCOUNT_CHANGING_ALLOWED = "isAccountChangingAllowed"

        /**
         * Creates a new instance of the fragment for the given track.
         *
         * @param authTrack track the fragment starts with
         * @param isAccountChangingAllowed whether changing the account is allowed
         */
        fun newInstance(
            authTrack: BaseTrack,
            isAccountChangingAllowed: Boolean
        ): DomikWebAmFragment {
            // The base factory is given a lambda that builds the fragment with its argument
            // bundle, and the result is cast back to this type.
            val fragment = baseNewInstance(authTrack) { createFragmentInstance(isAccountChangingAllowed) }
            return fragment as DomikWebAmFragment
        }

        private fun createFragmentInstance(isAccountChangingAllowed: Boolean): DomikWebAmFragment {
            val fragment = DomikWebAmFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARGUMENT_IS_ACCOUNT_CHANGING_ALLOWED, isAccountChangingAllowed)
            fragment.arguments = bundle
            return fragment
        }

        // Maps a server error code to the exception returned to the calling activity.
        private fun createException(errorCode: String): Exception {
            // "track.not_found" yields PassportInvalidTrackIdException carrying that code, while
            // an unlisted code such as "foo" yields an unknown exception whose message ends with
            // "foo".
            return when (errorCode) {
                "track_id.invalid",
                "track_id.empty",
                "track.not_found",
                "track.invalid_state",
                "track.invalid" -> PassportInvalidTrackIdException(errorCode)
                "oauth_token.invalid" -> PassportInvalidTokenException()
                else -> PassportRuntimeUnknownException("Unknown exception with code: $errorCode")
            }
        }

        /**
         * The tag is the class's canonical name.
         */
        val fragmentTag: String
            get() = TAG
    }
}
