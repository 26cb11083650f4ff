/*
 * Shows an account upgrade web page in a WebView screen and turns its navigation, errors and
 * connectivity changes into UI states or view-model calls. newInstance stores the upgrade URL in
 * the fragment arguments. onViewCreated reads that URL, builds the WebView controller, JS bridge
 * and credential saver, subscribes to view-model and network events, then asks the view model to
 * load the URL. Event flows are collected in a main-thread scope owned by the fragment, and
 * onDestroyView cancels its children and drops the per-view objects. Request code 201 links the
 * intent sender launch to the result that is routed back to the view model.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.webam.DomikWebAmSmartLockSaver
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.util.DebugUiUtil
import com.yandex.passport.internal.util.asFlow
import com.yandex.passport.legacy.UiUtil
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@TargetApi(23)
class AccountUpgradeFragment : BaseDomikFragment<WebAmViewModel, BaseTrack>() {
    /**
     * The main dispatcher keeps collectors on the UI thread. SupervisorJob stops one failing
     * collector from cancelling the others. Only children are cancelled later, so the same scope
     * serves each new view.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private lateinit var reporter: AccountUpgradeReporter
    /**
     * This is null outside the view's lifetime and after closeFragment. Back handling then treats
     * it as having no page history.
     */
    private var webViewController: WebAmWebViewController? = null
    private var jsApi: WebAmJsApi? = null
    private var smartLockSaver: DomikWebAmSmartLockSaver? = null
    /**
     * Set in onCreateView and required by onViewCreated and getUiController, which throw when it
     * is null.
     */
    private var uiController: AccountUpgradeUiController? = null

    override fun createViewModel(component: PassportProcessGlobalComponent): WebAmViewModel {
        // The reporter is captured here because the component is only handed to this factory
        // method.
        reporter = component.accountUpgradeReporter
        return domikComponent.newWebAmViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        val ui = AccountUpgradeUi(requireActivity())
        // The controller starts in the progress state, and its back callback leaves the screen.
        return AccountUpgradeUiController(ui).let {
            uiController = it
            it.state = AccountUpgradeUiController.State.Progress
            it.backCallback = { closeFragment() }
            ui.root
        }
    }

    override fun getScreen() = DomikStatefulReporter.Screen.ACCOUNT_UPGRADE

    override fun handleBackPressed(): Boolean {
        // Back first walks the WebView's own history. Only when there is none does the base
        // fragment handle it.
        return if (webViewController?.canGoBack() == true) {
            uiController?.webView?.goBack()
            true
        } else {
            super.handleBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 201 is the request code used in startIntentSender, so that result goes to the view
            // model.
            201 -> viewModel.onSmsActivityResult(resultCode, data)
            else -> {
                // The base handler runs only when no saver is attached or its call yields null.
                smartLockSaver?.onActivityResult(requestCode, resultCode, data)
                    ?: super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtil.prepareActivity(requireActivity())
        val ui = AccountUpgradeUi(requireActivity())
        uiController = AccountUpgradeUiController(ui)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the prepareActivity call made in onCreate.
        UiUtil.restoreActivity(requireActivity())
    }

    override fun onDestroyView() {
        viewModel.stopCrashDetection()
        super.onDestroyView()

        // Stops every flow collector launched by subscribe, so no event reaches a view that no
        // longer exists.
        coroutineScope.coroutineContext.cancelChildren()

        webViewController = null
        jsApi = null
        // The saver is disconnected before its reference is dropped.
        smartLockSaver?.disconnect()
        smartLockSaver = null
        uiController = null
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Crash detection starts before the base setup and stops in onDestroyView, bracketing the
        // view's life.
        viewModel.startCrashDetection()

        super.onViewCreated(view, savedInstanceState)

        // onCreateView must have run first; otherwise setup stops with an exception.
        val uiController = this.uiController ?: throw IllegalStateException("Ui is not ready")

        val webViewController = WebAmWebViewController(uiController, lifecycle, eventReporter).apply {
            setInterceptUrlListener { onInterceptUrl(it) }
            // Any progress below 100 sets the flag. For example, 40 sets true and 100 sets false.
            setProgressListener { viewModel.progressEvent.value = it < 100 }
            setErrorListener { onError(it) }
            setCloseListener { closeFragment() }
        }
        subscribe()

        val activity = requireActivity()
        val smartLockSaver = DomikWebAmSmartLockSaver(activity, this, viewModel.smartLockDelegate)
        val commandFactory = viewModel.createWebAmJsCommandFactory(activity, smartLockSaver, currentTrack)


        // The saver is kept in a field so onActivityResult can route results to it and
        // onDestroyView can disconnect it.
        this.smartLockSaver = smartLockSaver
        this.jsApi = WebAmJsApi(webViewController, commandFactory, viewModel::sendMetricaEvent)
        this.webViewController = webViewController

        // A missing "upgradeUrl" argument fails at once with an IllegalStateException from
        // error().
        val url = arguments?.getString("upgradeUrl")?.let { CommonUrl(it) } ?: error("no upgrade url provided")
        val urlData = WebAmUrlProvider.UrlData.AccountUpgrade(currentTrack, url, null)
        viewModel.loadUrl(urlData)

        smartLockSaver.requestCredentials()
    }

    private fun subscribe() {
        // Each LiveData is turned into a Flow and collected in coroutineScope until onDestroyView
        // cancels it.
        commonViewModel.getNetworkStatusData(requireContext()).asFlow().launchIn { onConnectionChanged(it) }
        commonViewModel.resultData.asFlow().launchIn({ onAccountResult(it) })

        viewModel.unitEvent.asFlow().launchIn { showDebugInfo() }
        viewModel.intentSenderEvent.asFlow().launchIn { startIntentSender(it) }
        viewModel.stringEvent.asFlow().launchIn { updateBindPhoneTrack(it) }
        viewModel.uriEvent.asFlow().launchIn { onNewUri(it) }
        viewModel.fallbackEvent.asFlow().launchIn { onWebAmFailed(it) }
        viewModel.smsRetrieverEvent.asFlow().launchIn { onLoadingFinished(it) }
    }

    /**
     * Launches one collector per flow in the fragment scope. The action runs for every emitted
     * value, in order.
     */
    private fun <T> Flow<T>.launchIn(action: suspend (value: T) -> Unit) {
        coroutineScope.launch { collect { action(it) } }
    }

    private fun updateBindPhoneTrack(phone: String) {
        (currentTrack as? BindPhoneTrack)?.let {
            // Only a BindPhoneTrack stores the phone number; other track types ignore the string.
            currentTrack = it.withPhoneNumber(phone)
        }
    }

    private fun startIntentSender(intentSender: IntentSender) {
        try {
            // If no activity can handle the sender or sending fails, the SMS code is cleared
            // instead of waiting for a result that will not come.
            startIntentSenderForResult(intentSender, 201, null, 0, 0, 0, null)
        } catch (e: ActivityNotFoundException) {
            viewModel.clearSmsCode()
        } catch (e: IntentSender.SendIntentException) {
            viewModel.clearSmsCode()
        }
    }

    private fun showDebugInfo() {
        val debugInfoUtil = DebugUiUtil(DaggerWrapper.getPassportProcessGlobalComponent().debugInfoUtil)
        debugInfoUtil.showDebugInfo(requireContext())
    }

    private fun onAccountResult(result: DomikResult) {
        reporter.reportSuccess(result.account.uid)
    }

    private fun onConnectionChanged(connected: Boolean) {
        val ui = getUiController()

        if (connected) {
            // While a page is still loading after reconnecting, it is reloaded. Otherwise a
            // connection error screen switches back to the WebView, and other states are kept.
            // Going offline always shows the connection error state.
            if (webViewController == null || webViewController?.isLoading() == true) {
                webViewController?.reload()
            } else {
                if (ui.state == AccountUpgradeUiController.State.ConnectionError) {
                    ui.state = AccountUpgradeUiController.State.WebView
                }
            }
        } else {
            getUiController().state = AccountUpgradeUiController.State.ConnectionError
        }
    }

    private fun getUiController() = uiController ?: throw IllegalStateException("Ui is not ready")


    private fun onLoadingFinished(progress: Boolean) {
        // Only a true value triggers a retry. The retry is reported with the track's source before
        // the controller retries.
        if (progress) {
            reporter.reportRetry(currentTrack.properties.source)
            webViewController?.retry()
        }
    }

    private fun onNewUri(uri: Uri) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "onNewUri(uri = $uri)")
        }
        // The URI chosen by the view model is loaded into the existing WebView.
        webViewController?.loadUrl(uri.toString())
    }

    /**
     * Every error code is reported as handled by this screen.
     */
    override fun isErrorHandled(errorCode: String): Boolean = true

    override fun isCloseButtonVisible(): Boolean = true

    override fun isBackButtonVisible(): Boolean = true

    /**
     * @return true to override url
     */
    private fun onInterceptUrl(uriString: String): Boolean {
        val uri = CommonUrl(uriString)
        // Only AllowedUrl returns false and lets the WebView load the page. Every other result
        // returns true, so the fragment handles it instead. A null error text becomes "unknown
        // error", and ShowProgress shows progress with closing as its callback.
        when (val result = viewModel.handleUrl(currentTrack, uri)) {
            WebAmViewModel.UrlCheckResult.AllowedUrl -> return false
            WebAmViewModel.UrlCheckResult.BlockedUrl -> return true
            is WebAmViewModel.UrlCheckResult.ExternalUrl -> {
                openExternalUri(result.url)
                // When cancel is set, the screen also closes after the URL is handed out.
                if (result.cancel) closeFragment()
            }
            WebAmViewModel.UrlCheckResult.CloseWebView -> closeFragment()
            is WebAmViewModel.UrlCheckResult.ShowErrorAndClose -> {
                showError(EventError(result.error ?: "unknown error"))
            }
            WebAmViewModel.UrlCheckResult.ShowProgress -> {
                getUiController().showProgress {
                    closeFragment()
                }
            }
        }
        return true
    }

    private fun onWebAmFailed(useFallback: Boolean) {
        // If disableFallback is true, useFallback shows an error state whose action finishes with
        // false. Without useFallback it finishes with false at once. A null or false flag finishes
        // with true. For example, disableFallback true with useFallback false gives
        // handleWebAmFinish(false).
        val isInstallUpgrade = currentTrack.properties.webAmProperties?.disableFallback == true
        if (isInstallUpgrade) {
            if (useFallback) {
                getUiController().state = AccountUpgradeUiController.State.UnexpectedError { viewModel.handleWebAmFinish(false) }
            } else {
                viewModel.handleWebAmFinish(false)
            }
        } else {
            viewModel.handleWebAmFinish(true)
        }
    }

    private fun onError(error: WebAmWebViewController.Error) {
        // 4xx and 5xx errors offer the fallback with false, and a gone render process offers the
        // crash fallback. Connection loss shows its own state, while SSL and other errors only
        // offer closing.
        when (error) {
            WebAmWebViewController.Error.Http4xx -> {
                getUiController().state = AccountUpgradeUiController.State.NotFoundError { viewModel.handleWebAmFallback(false) }
            }

            WebAmWebViewController.Error.Http5xx -> {
                getUiController().state = AccountUpgradeUiController.State.UnexpectedError { viewModel.handleWebAmFallback(false) }
            }

            WebAmWebViewController.Error.OnRenderProcessGone -> {
                getUiController().state = AccountUpgradeUiController.State.UnexpectedError { viewModel.handleCrashFallback() }
            }

            WebAmWebViewController.Error.Connection -> {
                getUiController().state = AccountUpgradeUiController.State.ConnectionError
            }

            WebAmWebViewController.Error.Ssl,
            WebAmWebViewController.Error.Other -> {
                getUiController().state = AccountUpgradeUiController.State.UnexpectedError { closeFragment() }
            }
        }
    }

    private fun openExternalUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // If no app can handle the link, the exception is ignored and the screen stays as it
            // was.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // ignored
        }
    }

    private fun closeFragment() {
        // Clearing the controller first makes handleBackPressed skip the WebView history. The back
        // press then leaves the screen instead of going back a page.
        webViewController = null
        requireActivity().onBackPressed()
    }

    companion object {
        fun newInstance(authTrack: BaseTrack, upgradeUrl: String): AccountUpgradeFragment {
            // baseNewInstance must return a fragment with an arguments bundle. The URL is added to
            // it under the key that onViewCreated reads.
            val fragment = baseNewInstance(authTrack, Callable { AccountUpgradeFragment() })
            val argument = fragment.arguments ?: error("no arguments when must have one")
            argument.putString("upgradeUrl", upgradeUrl)
            return fragment
        }
    }
}
