/*
 * Runs the browser sign-in step for an account in a DomikResult. startBrowserAuth asks
 * NativeToBrowserInteraction for a URI, which comes back through onUriObtainingSuccess and is
 * emitted on uriEvent for the fragment to open. Each outcome method (refusal, cancel, failed
 * return, success, error) posts the same unchanged domikResult to
 * commonViewModel.domikResultEvent, and every one except refusal also reports analytics first.
 * domikResult must be assigned before any of these methods is called.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.NativeToBrowserInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserUtil
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class NativeToBrowserViewModel(
    clientChooser: ClientChooser,
    personProfileHelper: PersonProfileHelper,
    private val contextUtils: ContextUtils,
    private val commonViewModel: CommonViewModel,
    private val reporter: EventReporter
) : BaseDomikViewModel() {

    val uriEvent = SingleLiveEvent<Uri>()

    /**
     * Registered through addInteraction; its errors go to errors2, and a successful URI arrives
     * through onUriObtainingSuccess.
     */
    private val interaction: NativeToBrowserInteraction = addInteraction(
        NativeToBrowserInteraction(
            clientChooser = clientChooser,
            personProfileHelper = personProfileHelper,
            errors = errors2,
            callback = this::onUriObtainingSuccess
        )
    )

    /**
     * Set by the fragment in createViewModel; reading it before then throws.
     */
    lateinit var domikResult: DomikResult

    private fun onUriObtainingSuccess(uri: Uri) {
        // postValue lets the interaction's callback emit from a thread other than the main one.
        uriEvent.postValue(uri)
    }

    fun startBrowserAuth(context: Context) {
        reporter.reportNativeToBrowserAuthStarted()
        interaction.startAuthorization(
            domikResult.modernAccount.uid,
            contextUtils.getLocale(),
            Uri.parse(BrowserUtil.buildSocialUrlPrefix(context))
        )
    }

    fun refuse() {
        commonViewModel.domikResultEvent.postValue(domikResult)
    }

    fun onBrowserReturned() {
        reporter.reportNativeToBrowserAuthCanceled()
        commonViewModel.domikResultEvent.postValue(domikResult)
    }

    fun onBrowserReturnFailed() {
        reporter.reportNativeToBrowserAuthFailed("return_from_browser_failed")
        commonViewModel.domikResultEvent.postValue(domikResult)
    }

    fun handleBrowserResult(context: Context, intent: Intent) {
        val resultUri = intent.data
        // Example: an intent with no data URI, or one that isValidReturnUri rejects, becomes error
        // returnurl.malformed. showError reports that as a failure but still posts domikResult.
        if (resultUri != null && BrowserUtil.isValidReturnUri(context, resultUri)) {
            reporter.reportNativeToBrowserAuthSucceeded()
            commonViewModel.domikResultEvent.postValue(domikResult)
        } else {
            showError(EventError("returnurl.malformed"))
        }
    }

    fun reportPromptShown() {
        reporter.reportNativeToBrowserPromptShown()
    }

    /**
     * Reports the error's code, then ends the flow with the same result that success or refusal
     * would post.
     */
    fun showError(error: EventError) {
        reporter.reportNativeToBrowserAuthFailed(error.errorCode)
        commonViewModel.domikResultEvent.postValue(domikResult)
    }

    companion object
}
