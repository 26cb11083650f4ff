/*
 * Drives a trains web view screen by turning fragment intents and web-view controller intents into
 * updates of one state flow and one-shot events on a buffered channel that the fragment collects.
 * Every page load goes through loadResource, which records the resource, picks LOADING or ERROR
 * from network availability and emits a LoadResource event only when online. A passport login
 * reloads the last resource, preferring a redirect URL saved by an earlier Login controller
 * intent. A logout asks the fragment for its current URL, which returns as a SaveLastLoadedUrl
 * intent and is written into the stored resource.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import ru.yandex.rasp.R
import ru.yandex.rasp.core.auth.UrlAuthDecorator
import ru.yandex.rasp.core.downloads.api.DownloadDirectory
import ru.yandex.rasp.core.downloads.api.DownloadProcess
import ru.yandex.rasp.core.downloads.api.DownloadRequest
import ru.yandex.rasp.core.downloads.api.Downloader
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState.CurrentState
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus
import ru.yandex.rasp.util.NetworkAvailabilityManager
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.preferences.Prefs

class TrainsWebViewFragmentViewModel(
    private val passportInteractor: PassportInteractor,
    private val downloader: Downloader,
    private val urlAuthDecorator: UrlAuthDecorator,
    private val settingsBus: ServerSettingsBus,
    private val networkAvailabilityManager: NetworkAvailabilityManager,
    private val trainsTicketRepository: TrainsTicketRepository
) : ViewModel() {

    /**
     * Holds up to 10 undelivered events, such as those sent while nothing collects. When full, the
     * oldest is discarded instead of suspending, so send never waits and trySend does not fail for
     * lack of room.
     */
    private val eventChannel = Channel<TrainsWebViewFragmentViewEvent>(
        capacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Built with receiveAsFlow, so each event reaches only one collector, not every collector.
     */
    val events = eventChannel.receiveAsFlow()

    private val mutableState = MutableStateFlow(TrainsWebViewFragmentViewState())
    val state = mutableState.asStateFlow()

    /**
     * Set by handleLoginRedirect and consumed and cleared by the next login event. It is written
     * on the main scope and read on an IO coroutine without locking.
     */
    private var pendingRedirectUrl: String? = null

    init {
        observePassportEvents()
        observeSettingsChanges()
    }

    interface Factory {
        fun create(): TrainsWebViewFragmentViewModel
    }

    /**
     * Each intent runs in its own coroutine on viewModelScope, which uses the main dispatcher.
     * Reload passes the stored resource, which may be null; loadResource then does nothing.
     */
    fun handleIntent(intent: TrainsWebViewFragmentIntent) {
        viewModelScope.launch {
            when (intent) {
                is TrainsWebViewFragmentIntent.Load -> loadResource(intent.resource, intent.clearHistory)
                is TrainsWebViewFragmentIntent.Reload -> loadResource(state.value.lastResourceToLoad)
                is TrainsWebViewFragmentIntent.OnError -> setCurrentState(CurrentState.ERROR)
                is TrainsWebViewFragmentIntent.OnExternalLinkNavigatingFailed -> showSomethingWentWrong()
                is TrainsWebViewFragmentIntent.OnPageLoaded -> markContentLoaded()
                is TrainsWebViewFragmentIntent.OnPageVisited -> updateOrderFlowState(intent.url)
                is TrainsWebViewFragmentIntent.OnWebViewControllerIntent -> dispatchControllerIntent(intent.intent)
                is TrainsWebViewFragmentIntent.GetLoginIntent -> passLoginIntentToFragment(intent.context)
                is TrainsWebViewFragmentIntent.HandleLoginResult -> passportInteractor.saveLoginResult(intent.result)
                is TrainsWebViewFragmentIntent.SaveLastLoadedUrl -> updateResourceUrl(intent.url)
            }
        }
    }

    private fun observePassportEvents() {
        val loginEventsFlow = passportInteractor.bus.getLoginSubject().asFlow()
        val logoutEventsFlow = passportInteractor.bus.getLogoutSubject().asFlow()

        viewModelScope.launch(Dispatchers.IO) {
            loginEventsFlow.collect {
                // A login before any resource was loaded is ignored. Example: after a Login
                // controller intent with redirect R, a successful login loads R with the stored
                // resource's headers, and a later login falls back to the resource URL.
                val resource = state.value.lastResourceToLoad ?: return@collect
                val url = pendingRedirectUrl ?: resource.url
                pendingRedirectUrl = null
                loadResource(resource.copy(url = url))
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            logoutEventsFlow.collect {
                // The fragment replies with a SaveLastLoadedUrl intent, so the URL shown at logout
                // becomes the one reloaded on the next login.
                eventChannel.send(TrainsWebViewFragmentViewEvent.SaveLastLoadedUrl)
            }
        }
    }

    private fun observeSettingsChanges() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the preference once before subscribing, so state is correct before any
            // settings update. Each update re-reads Prefs instead of using the emitted value.
            onSafeMode(Prefs.suburbanSafeMode)
            settingsBus.updates.asFlow().collectLatest {
                onSafeMode(Prefs.suburbanSafeMode)
            }
        }
    }

    private fun onSafeMode(enabled: Boolean) {
        mutableState.update { it.copy(isSafeModeEnabled = enabled) }
    }

    /**
     * Each DownloadProcess stage emitted by the downloader becomes a snack message, including a
     * progress message while loading. collectLatest drops the handling of a stage once a newer one
     * arrives.
     */
    private fun downloadTicket(intent: TrainsWebViewControllerIntent.DownloadTicket) {
        viewModelScope.launch(Dispatchers.IO) {
            val downloadRequest = DownloadRequest(
                intent.url,
                intent.mimetype,
                intent.userAgent
            )
            downloader
                .download(downloadRequest, DownloadDirectory.DOCUMENTS)
                .collectLatest {
                    when (it) {
                        is DownloadProcess.Loading -> showErrorSnack(R.string.trains_ticket_downloading_message)
                        is DownloadProcess.Error -> showErrorSnack(R.string.aeroexpress_draft_ticket_empty_text)
                        is DownloadProcess.Success -> showErrorSnack(R.string.trains_ticket_download_success_message)
                    }
                }
        }
    }

    /**
     * trySend does not suspend, so these senders can be plain functions. With the DROP_OLDEST
     * buffer they do not fail for lack of room.
     */
    private fun sendBottomSheetToggled(isOpened: Boolean) {
        eventChannel.trySend(TrainsWebViewFragmentViewEvent.OnBottomSheetToggled(isOpened))
    }

    private fun sendCloseWebView() {
        eventChannel.trySend(TrainsWebViewFragmentViewEvent.CloseWebView)
    }

    private fun notifyHappyPageOpened() {
        trainsTicketRepository.refresh()
    }

    /**
     * ERROR sticks: a page-finished callback after a failure does not turn it into CONTENT. Only a
     * new loadResource moves the state back to LOADING.
     */
    private fun markContentLoaded() {
        if (state.value.currentState != CurrentState.ERROR) {
            setCurrentState(CurrentState.CONTENT)
        }
    }

    /**
     * The date pair is forwarded unchanged; its contents are not inspected here.
     */
    private fun sendUpdateDate(dates: Pair<*, *>) {
        eventChannel.trySend(TrainsWebViewFragmentViewEvent.OnUpdateDate(dates))
    }

    /**
     * Controller intents come from inside the web page. Most map straight to a fragment event;
     * downloads and ticket refreshes are handled here.
     */
    private suspend fun dispatchControllerIntent(intent: TrainsWebViewControllerIntent) {
        when (intent) {
            is TrainsWebViewControllerIntent.DownloadTicket -> downloadTicket(intent)
            is TrainsWebViewControllerIntent.Login -> handleLoginRedirect(intent.redirectUrl)
            is TrainsWebViewControllerIntent.ShowTickets -> resetWebViewAndShowTickets()
            is TrainsWebViewControllerIntent.ShowError -> showErrorForReason(intent.reason)
            is TrainsWebViewControllerIntent.UpdateDate -> sendUpdateDate(intent.dates)
            is TrainsWebViewControllerIntent.OnBottomSheetToggled -> sendBottomSheetToggled(intent.isOpened)
            is TrainsWebViewControllerIntent.CloseWebView -> sendCloseWebView()
            is TrainsWebViewControllerIntent.HappyPageOpened -> notifyHappyPageOpened()
        }
    }

    /**
     * The saved URL is applied when the login subject fires in observePassportEvents. The event
     * carries no login intent, unlike the one built in passLoginIntentToFragment.
     */
    private suspend fun handleLoginRedirect(redirectUrl: String) {
        pendingRedirectUrl = redirectUrl
        eventChannel.send(TrainsWebViewFragmentViewEvent.Login(null))
    }

    private suspend fun passLoginIntentToFragment(context: Context) {
        val intent = passportInteractor.getLoginIntent(context)
        eventChannel.send(TrainsWebViewFragmentViewEvent.Login(intent))
    }

    /**
     * When offline, only a snack is shown and the web view stays open. Otherwise CloseWebView is
     * sent before NavigateToTickets, and the channel keeps that order for the collector.
     */
    private suspend fun resetWebViewAndShowTickets() {
        if (!networkAvailabilityManager.isNetworkAvailable()) {
            showErrorSnack(R.string.error_internet_connection)
            return
        }

        eventChannel.send(TrainsWebViewFragmentViewEvent.CloseWebView)
        eventChannel.send(TrainsWebViewFragmentViewEvent.NavigateToTickets)
    }

    /**
     * Only the URL is replaced and the headers are kept. Nothing happens if no resource has been
     * loaded yet.
     */
    private fun updateResourceUrl(url: String) {
        val lastResource = state.value.lastResourceToLoad ?: return
        mutableState.update { it.copy(lastResourceToLoad = lastResource.copy(url = url)) }
    }

    private fun setCurrentState(currentState: CurrentState) {
        mutableState.update { it.copy(currentState = currentState) }
    }

    private suspend fun showSomethingWentWrong() {
        showErrorSnack(R.string.webview_warning_smth_went_wrong)
    }

    /**
     * The when is exhaustive over the reasons, and DOWNLOAD_TICKET and EXTERNAL_URL share the
     * generic message.
     */
    private suspend fun showErrorForReason(reason: TrainsWebViewControllerIntent.ShowError.Reason) {
        val errorMessageRes = when (reason) {
            TrainsWebViewControllerIntent.ShowError.Reason.AUTHORIZATION -> R.string.trip_search_subscription_no_authorized_error_text
            TrainsWebViewControllerIntent.ShowError.Reason.DOWNLOAD_TICKET,
            TrainsWebViewControllerIntent.ShowError.Reason.EXTERNAL_URL -> R.string.something_went_wrong_message
        }
        showErrorSnack(errorMessageRes)
    }

    private suspend fun showErrorSnack(errorMessageRes: Int) {
        eventChannel.send(TrainsWebViewFragmentViewEvent.ShowErrorSnack(errorMessageRes))
    }

    /**
     * State stores the undecorated resource, so every reload decorates the URL again. The emitted
     * event carries the decorated URL with the original headers. When offline, the state becomes
     * ERROR and no event is sent, so Reload is the way to retry. isInOrderFlow is computed from
     * the undecorated URL.
     */
    internal suspend fun loadResource(resource: TrainsWebResource?, clearHistory: Boolean = false) {
        if (resource == null) return
        val resourceWithAuth = TrainsWebResource(urlAuthDecorator.decorate(resource.url), resource.headers)
        val isNetworkAvailable = networkAvailabilityManager.isNetworkAvailable()
        mutableState.update {
            it.copy(
                lastResourceToLoad = resource,
                currentState = if (isNetworkAvailable) CurrentState.LOADING else CurrentState.ERROR,
                isInOrderFlow = resource.url.isInOrderFlow()
            )
        }

        if (isNetworkAvailable) {
            eventChannel.send(TrainsWebViewFragmentViewEvent.LoadResource(resourceWithAuth, clearHistory))
        }
    }

    /**
     * Called for each visited page so the flag follows in-page navigation. A null URL yields false
     * because the exception is caught inside isInOrderFlow.
     */
    private fun updateOrderFlowState(url: String?) {
        mutableState.update { state ->
            state.copy(isInOrderFlow = url.isInOrderFlow())
        }
    }

    companion object {
        // True when the URL's path lies under the trains order section; unparsable URLs count as false.
        private fun String?.isInOrderFlow(): Boolean = runCatching {
            // Example: a URL with path "/trains/order/confirm" gives true. "/trains/order" without
            // the trailing slash and "/trains/orders" give false, and a URL with no path makes the
            // !! throw, which is mapped to false.
            Uri.parse(this).path!!.startsWith("/trains/order/")
        }.getOrDefault(false)
    }
}
