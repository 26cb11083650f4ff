/*
 * Keeps the SBP screen as a StateFlow that starts at Loading with the open-bank title, and sends
 * bank-opening intents through a conflated channel. start loads the banks once. After that the
 * screen shows Banks (narrowed by the query), or Loading while an operation runs through a bank,
 * and it ends at Success or Error through the shared completion callback. The fragment feeds in
 * card actions through selectBank, search text through search and resumes through onReturned.
 */
package com.yandex.payment.divkit.sbp

import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase
import com.yandex.payment.divkit.usecases.SbpUseCase
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The DivKit SBP screen: loads the banks, draws them as a card narrowed by the search field, and
 * runs the operation through the bank chosen (or the one the host preselected).
 */
internal class DKSbpViewModel(
    private val sbpUseCase: SbpUseCase,
    private val fetchSbpScreenUseCase: FetchSbpScreenUseCase,
    private val tokenId: String?,
    private val operation: SbpOperation,
    private val resIdProvider: ResIdProvider,
    private val eventReporter: ExtendedEventReporter,
    private val sbpAppOpener: SbpAppOpener,
) : ViewModel() {

    private val state = MutableStateFlow<SbpScreenState>(SbpScreenState.Loading(resIdProvider.openBankTitle()))

    val screenState: StateFlow<SbpScreenState>
        get() = state

    /**
     * CONFLATED keeps only the newest unread intent. An intent sent while no view collects waits
     * for the next collector, and a newer intent replaces it. receiveAsFlow hands each intent out
     * once.
     */
    private val openBankChannel = Channel<Intent>(Channel.CONFLATED)

    /**
     * Intents that open the chosen bank's app on the operation's link.
     */
    val openBankFlow: Flow<Intent>
        get() = openBankChannel.receiveAsFlow()

    /**
     * Empty until loadBanks returns, so selectBank does nothing before then or after a failed
     * load.
     */
    private var banks: List<BankAppInfo> = emptyList()

    private var divParsingEnvironment: DivParsingEnvironment? = null

    var query: String = ""
        private set

    /**
     * Guards against reloading when a recreated view calls start again.
     */
    private var started = false

    /**
     * Set once the bank's app is opened on the operation's link.
     */
    @Volatile
    private var bankOpened = false

    /**
     * Shared by sbpUseCase.start and checkPayment. A null value means a payment rather than a
     * binding, and the fragment reports it that way.
     */
    private val completion = object : Result<BoundSbpToken?, PaymentKitError> {
        override fun onSuccess(value: BoundSbpToken?) {
            state.value = SbpScreenState.Success(resIdProvider.paidSuccess(), value)
        }

        override fun onFailure(error: PaymentKitError) {
            state.value = SbpScreenState.Error(error)
        }
    }

    fun start(divParsingEnvironment: DivParsingEnvironment, selectedBankScheme: String?) {
        this.divParsingEnvironment = divParsingEnvironment
        if (started) return
        started = true
        viewModelScope.launch {
            // A PaymentKitError ends the load at Error and leaves banks empty. Any other exception
            // is not caught here.
            banks = try {
                sbpUseCase.loadBanks(operation)
            } catch (error: PaymentKitError) {
                state.value = SbpScreenState.Error(error)
                return@launch
            }
            // A null or unknown scheme matches no bank, so the list is shown instead.
            val preselected = banks.firstOrNull { it.scheme == selectedBankScheme }
            if (preselected != null) {
                openBank(preselected)
            } else {
                showBanks()
            }
        }
    }

    fun search(query: String) {
        // Repeats are skipped. While the list is not shown, the new query is only stored, and the
        // next showBanks uses it.
        if (query == this.query) return
        this.query = query
        if (state.value is SbpScreenState.Banks) {
            viewModelScope.launch { showBanks() }
        }
    }

    fun selectBank(scheme: String) {
        banks.firstOrNull { it.scheme == scheme }?.let(::openBank)
    }

    private suspend fun showBanks() {
        // start must have stored an environment first. It sets the environment before its launch,
        // so the check holds.
        val environment = checkNotNull(divParsingEnvironment)
        // Names are matched as substrings, ignoring case, after the query is trimmed: " sber "
        // matches "SberBank". A blank query trims to "", which every name contains, so all banks
        // are shown.
        val shown = banks.filter { it.name.contains(query.trim(), ignoreCase = true) }
        state.value = SbpScreenState.Banks(fetchSbpScreenUseCase.fetchSbpScreen(shown, environment))
    }

    private fun openBank(bank: BankAppInfo) {
        val waitingTitle = if (operation is SbpOperation.BindSbpToken) {
            resIdProvider.bindingWaitingTitle()
        } else {
            resIdProvider.paymentWaitingTitle()
        }
        // Replacing Banks with Loading hides the list and means later searches no longer redraw
        // it.
        state.value = SbpScreenState.Loading(waitingTitle)
        sbpUseCase.start(
            bank,
            operation,
            tokenId,
            { intent ->
                eventReporter.reportEvent(PaymentAnalytics.events.bankLinkOpened(bank.scheme, true))
                // Set before the intent is sent, so onReturned sees it when the payer comes back
                // from the bank app.
                bankOpened = true
                openBankChannel.trySend(intent)
            },
            completion
        )
    }

    /**
     * The payer is back on the screen. A QR payment's check ends once its link is handed out, as
     * it is paid in the bank's app: while it still waits, how it stands is checked again.
     */
    fun onReturned() {
        // Checks again only for a plain payment, only after a bank was opened, and only while
        // Loading has not yet given way to Success or Error.
        if (operation == SbpOperation.Pay && bankOpened && state.value is SbpScreenState.Loading) {
            sbpUseCase.checkPayment(completion)
        }
    }

    override fun onCleared() {
        // Stops the bank app opener when the view model is cleared.
        sbpAppOpener.stopPollingAndDisarm()
        super.onCleared()
    }

    /**
     * Loading and Success carry string resource ids for the status text. Banks carries the parsed
     * card. Error carries the failure that is shown and handed to the host.
     */
    sealed interface SbpScreenState {
        class Loading(@StringRes val titleRes: Int) : SbpScreenState

        class Banks(val divData: DivData) : SbpScreenState

        class Success(@StringRes val textRes: Int, val boundToken: BoundSbpToken?) : SbpScreenState

        class Error(val error: PaymentKitError) : SbpScreenState
    }
}
