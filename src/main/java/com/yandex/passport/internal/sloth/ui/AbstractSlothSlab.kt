/*
 * Hosts a web sign-in page inside a slab and connects it to a SlothUiInteractor. The slab forwards
 * its own lifecycle callbacks into a LifecycleRegistry, which the web view controller observes. On
 * bind, the controller's URL, error and close handlers are wired to the interactor, the
 * interactor's event and URL flows are collected, and the JS API is attached. URL checks, page
 * errors and interactor events become error screens, dialogs, an external browser launch or a wish
 * passed to the subclass through sendWish. Subclasses also supply a Disposable that lives from
 * attach to detach.
 */
package com.yandex.passport.internal.sloth.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dorvivex.darkside.cookies.ui.HelperContractNoParse
import com.dorvivex.darkside.cookies.ui.requestActivityForResult
import com.dorvivex.darkside.dsl.alert.AlertBuilder
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.common.Disposable
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.sloth.SlothCookieCleaner
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothUiEvent
import com.yandex.passport.internal.sloth.SlothUiInteractor
import com.yandex.passport.internal.sloth.UrlCheckResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.util.DebugInfoUtil
import com.yandex.passport.internal.util.DebugUiUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

internal abstract class AbstractSlothSlab(
    private val activity: Activity,
    private val uiController: SlothUiController,
    private val eventReporter: EventReporter,
    private val debugInfoUtil: DebugInfoUtil,
    private val jsApi: SlothJsApi,
    private val commonErrors: CommonErrors,
    private val slothCookieCleaner: SlothCookieCleaner
) : BindableSlab<FrameLayout, SlothUi, AbstractSlothSlab.Data>(),
    LifecycleOwner {

    /**
     * Lazy because it needs this; it only reaches the states forwarded by the callbacks below, so
     * it stays INITIALIZED until onCreate runs.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Built on first use in performBind and given the same registry, so the web view follows the
     * slab's lifecycle rather than the activity's.
     */
    private val webViewController by lazy { WebAmWebViewController(uiController, lifecycleRegistry, eventReporter) }

    /**
     * Set in onAttach, then closed and cleared in onDetach, so a later attach gets a fresh one.
     */
    private var disposable: Disposable? = null

    /**
     * Read by the Failure branch to decide how errors are reported; StorePhoneNumber replaces it
     * only when it is a BindPhoneTrack.
     */
    private var track: BaseTrack? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The view is owned by the controller; the slab does not build its own.
     */
    override fun createUi(): SlothUi = uiController.ui

    override fun onAttach() {
        super.onAttach()
        disposable = createDisposable()
    }

    override fun onCreate() {
        super.onCreate()
        // Each forwarding callback calls super first, then moves the registry, so observers see
        // the event after the slab has handled it.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared after closing so a second detach does nothing.
        disposable?.close()
        disposable = null
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Both collectors are launched in a scope built from the caller's coroutine context, so they
     * are children of the bind job and stop when it is cancelled; the function itself returns
     * right after wiring everything.
     */
    override suspend fun performBind(data: Data) {
        val interactor = data.interactor

        // The Boolean returned to the controller comes from handleUrlResult: false lets the web
        // view load the URL, true means it was handled here.
        webViewController.setUrlHandler { url ->
            val checkResult = interactor.checkUrl(CommonUrl(url))
            handleUrlResult(checkResult)
        }

        webViewController.setErrorHandler {
            onError(interactor, it)
        }

        webViewController.setCloseHandler {
            closeSloth()
        }

        // слушаем события
        CoroutineScope(coroutineContext).launch {
            interactor.events.collect {
                processEvent(interactor, it)
            }
        }

        // Each URL the interactor emits is loaded in the same web view, in emission order.
        CoroutineScope(coroutineContext).launch {
            interactor.urls.collect { url ->
                webViewController.loadUrl(url)
            }
        }

        jsApi.attach(webViewController, interactor)

        // The hardware back action is routed to the BACK wish.
        uiController.setCallback {
            goBack()
        }
    }

    /**
     * Only AllowedUrl returns false. For example, an ExternalUrl with isCancel = true starts the
     * browser, sends CANCEL and returns true, so the page never navigates.
     */
    private fun handleUrlResult(result: UrlCheckResult): Boolean {
        return when (result) {
            UrlCheckResult.AllowedUrl -> false
            UrlCheckResult.BlockedUrl -> true
            is UrlCheckResult.ExternalUrl -> {
                openExternalBrowser(result.url)
                if (result.isCancel) {
                    closeSloth()
                }
                true
            }
            UrlCheckResult.CloseWebView -> {
                closeSloth()
                true
            }
            is UrlCheckResult.ShowErrorAndClose -> {
                // A null error is replaced by a fixed text before being mapped by commonErrors.
                showFatalError(result.error ?: "unknown error")
                true
            }
            UrlCheckResult.ShowProgress -> {
                // The progress screen's cancel action closes the flow.
                uiController.showProgress {
                    closeSloth()
                }
                true
            }
        }
    }

    /**
     * HTTP 4xx and 5xx report FailedCurrentAuth(cancel = false), and a lost render process reports
     * Crash, each once the user acts on the error screen; connection, SSL and other errors only
     * close the flow without notifying the interactor.
     */
    private fun onError(interactor: SlothUiInteractor, e: WebAmWebViewController.Error) {
        when (e) {
            WebAmWebViewController.Error.Http4xx -> {
                uiController.showNotFoundError {
                    launch { interactor.sendUiEvent(SlothUiEvent.FailedCurrentAuth(cancel = false)) }
                }
            }
            WebAmWebViewController.Error.Http5xx -> {
                uiController.showUnexpectedError {
                    launch { interactor.sendUiEvent(SlothUiEvent.FailedCurrentAuth(cancel = false)) }
                }
            }
            WebAmWebViewController.Error.OnRenderProcessGone -> {
                uiController.showUnexpectedError {
                    launch { interactor.sendUiEvent(SlothUiEvent.Crash) }
                }
            }
            WebAmWebViewController.Error.Connection -> {
                uiController.showConnectionError { closeSloth() }
            }
            WebAmWebViewController.Error.Ssl, WebAmWebViewController.Error.Other -> {
                uiController.showUnexpectedError { closeSloth() }
            }
        }
    }

    /**
     * Runs inside the events collector, so a branch that suspends, such as showPhoneNumber, holds
     * back later events until it finishes.
     */
    private suspend fun processEvent(interactor: SlothUiInteractor, event: SlothEvent) {
        when (event) {
            SlothEvent.ShowDebugUi -> {
                DebugUiUtil(debugInfoUtil).showDebugUi(activity)
            }
            is SlothEvent.ShowPhoneNumber -> {
                showPhoneNumber(event)
            }
            is SlothEvent.StorePhoneNumber -> {
                // A null track, or one that is not a BindPhoneTrack, is left unchanged.
                track = track.let {
                    if (it is BindPhoneTrack) it.withPhoneNumber(event.number) else it
                }
            }
            is SlothEvent.Failure -> {
                // With ignoreErrors true and showMessage true, Fail(cancel = false) is sent after
                // the user closes the error screen; with showMessage false it is sent at once;
                // otherwise, including a null track, Fail(cancel = true) is sent.
                val isIgnoringError = track?.properties?.webAmProperties?.ignoreErrors == true
                if (isIgnoringError) {
                    if (event.showMessage) {
                        uiController.showUnexpectedError {
                            launch { interactor.sendUiEvent(SlothUiEvent.Fail(cancel = false)) }
                        }
                    } else {
                        interactor.sendUiEvent(SlothUiEvent.Fail(cancel = false))
                    }
                } else {
                    interactor.sendUiEvent(SlothUiEvent.Fail(cancel = true))
                }
            }
            is SlothEvent.Ready -> {
                // A Ready event with success = false is ignored.
                if (event.success) {
                    webViewController.onPageReady()
                }
            }
        }
    }

    private suspend fun showPhoneNumber(event: SlothEvent.ShowPhoneNumber) {
        // Suspends until the intent sender returns; a new launcher is registered on every call.
        val result = suspendCancellableCoroutine<ActivityResult> { continuation ->
            val launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                // The isActive check keeps a late result from resuming a cancelled continuation.
                if (continuation.isActive) continuation.resume(it)
            }

            launcher.launch(IntentSenderRequest.Builder(event.intentSender).build())

            // On cancellation the launcher is unregistered so the registration does not outlive
            // the request.
            continuation.invokeOnCancellation {
                launcher.unregister()
            }
        }
        // The raw result code and data go back to the event's own callback.
        event.callback(result.resultCode, result.data)
    }

    /**
     * Returns the launched Job; a missing browser is swallowed, so the URL handler still reports
     * the URL as handled.
     */
    private fun openExternalBrowser(url: CommonUrl) = launch {
        try {
            val intent = Intent(android.content.Intent.ACTION_VIEW, url.toUri())

            requestActivityForResult(HelperContractNoParse(intent), Unit)
        } catch (e: ActivityNotFoundException) {
            // ничего
        }
    }

    private fun showFatalError(message: String) {
        AlertBuilder(activity, -1).run {
            setTitle(R.string.passport_fatal_error_dialog_text)
            setMessage(commonErrors.getErrorMessage(message))
            // Not cancelable, so the positive button, which sends BACK, is the only way to dismiss
            // it.
            setCancelable(false)
            builder.setPositiveButton(R.string.passport_fatal_error_dialog_button) { _, _ ->
                goBack()
            }
            show()
        }
    }

    private fun closeSloth() {
        // Distinct from goBack: CANCEL is used for closes and failures, BACK for back presses and
        // the fatal error dialog.
        sendWish(SlothUiWish.CANCEL)
    }

    private fun goBack() {
        sendWish(SlothUiWish.BACK)
    }

    /**
     * Every exit from the screen passes through here; the subclass decides what each wish does.
     */
    protected abstract fun sendWish(wish: SlothUiWish)

    protected abstract fun createDisposable(): Disposable

    /**
     * Only interactor is read by this class; params travels with it unused here.
     */
    data class Data(
        val params: SlothParams,
        val interactor: SlothUiInteractor,
    )
}
