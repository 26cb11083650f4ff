/*
 * Drives a transport banner view: it shows a shimmer, runs auth initialization on the given
 * dispatcher, and loads the banner through the controller only while the view is attached.
 * Attaching creates a main-thread scope that loads once and then reloads on every
 * controller.observeBanner() emission. Detaching cancels that scope. start() and attachment may
 * come in either order, and whichever arrives second triggers the load.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TransportBannerViewHandle(
    val view: TransportBannerView,
    private val authCoroutineDispatcher: CoroutineDispatcher,
    private val authInitializer: TransportBannerAuthInitializer,
    private val bannerType: String,
    private val controller: TransportBannerController,
) {

    // Set once auth initialization has finished; banner loading waits for it.
    private var started = false
    /**
     * Non-null only between attach and detach. Cancelling it stops both the observer and any
     * banner load.
     */
    private var scope: CoroutineScope? = null
    /**
     * Keeps the latest load so that a new request cancels one still in flight, and only the newest
     * result reaches the view.
     */
    private var bannerJob: Job? = null

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            startObserving()
        }

        override fun onViewDetachedFromWindow(v: View) {
            cancelScope()
        }
    }

    init {
        view.showShimmer()
        view.addOnAttachStateChangeListener(attachStateListener)
        CoroutineScope(SupervisorJob() + authCoroutineDispatcher).launch {
            authInitializer.initialize()
            // start() reads and writes view state, so it is called back on Main.
            withContext(Dispatchers.Main) {
                start()
            }
        }
    }

    private fun loadBanner(scope: CoroutineScope) {
        // When the view attaches before auth finishes, this returns early and start() issues the
        // load later.
        if (!started) return
        view.showShimmer()
        bannerJob?.cancel()
        bannerJob = scope.launch {
            val result = controller.loadWidget(bannerType)
            if (result.isSuccess) {
                view.showView(result.getOrThrow())
            } else {
                // A failed load hides the view so that it does not keep shimmering.
                view.hide()
            }
        }
    }

    private fun startObserving() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.scope = scope
        loadBanner(scope)
        scope.launch {
            controller.observeBanner()
                .collect {
                    loadBanner(scope)
                }
        }
    }

    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    fun start() {
        started = true
        // Loads only if the view is already attached; otherwise the next attach does it.
        scope?.let(::loadBanner)
    }
}
