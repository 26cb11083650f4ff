/*
 * Runs the SBP bank screen: it loads a bank list, lets the user pick a bank, starts the payment or
 * token binding, and publishes SbpPaymentState values plus bank-launch intents through two
 * LiveData streams. Pay and NewTokenPay start from banks installed on the device and fall back to
 * the server list. Binding uses the server binding list. The first payment link received is cached
 * and reused for later bank picks. One timer tag drives the staged waiting texts, and every posted
 * state cancels that timer. The last server bank that completed a payment is stored in
 * SharedPreferences and offered first next time.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.common.sbp.buildQrUri
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.isTrue
import com.yandex.payment.sdk.core.utils.nonNull
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.ui.utils.TimerModel
import com.yandex.xplat.common.Log
import com.yandex.xplat.payment.sdk.BankListType
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics

class SbpViewModel(
    private val paymentApi: PaymentApi,
    private val paymentCoordinator: SbpPayCoordinator,
    private val email: String?,
    private val sbpOperation: SbpOperation,
    private val sharedPreferences: SharedPreferences,
    private val selectedBankScheme: String?,
    private val eventReporter: ExtendedEventReporter
) : ViewModel() {
    /**
     * Link and query from the first payment or binding response. Once it is set, startBankOpen
     * opens any further bank with it instead of calling the payment API again.
     */
    private var pendingUriAndQuery: Pair<Uri, String?>? = null
    /**
     * Screen state for the fragment. It is written with postValue, so callbacks may arrive on any
     * thread.
     */
    private val stateLiveData = MutableLiveData<SbpPaymentState>()
    /**
     * Each value carries the intent, scheme and URL template that the fragment uses to launch a
     * bank app.
     */
    private val openBankLiveData = MutableLiveData<OpenBankData>()

    /**
     * The list currently shown, after filtering for binding. Indexes passed in from the UI refer
     * to this list.
     */
    private var banks: List<BankAppInfo> = emptyList()
    /**
     * Index 0 when the stored last-used bank was prepended, otherwise null. It is only used to
     * report whether the opened bank was that preselected entry.
     */
    private var selectedIndex: Int? = null
    /**
     * Scheme of the highlighted or opened bank. It defaults to the first list entry and is passed
     * to the analytics events.
     */
    private var selectedScheme: String? = null
    private var bankPosition = 0
    /**
     * When true, payment results arriving in checkCallback are ignored.
     */
    private var cancelled = false
    /**
     * While true, postStateToLiveData drops new states, but it still cancels the timer.
     */
    private var stateFrozen = false
    /**
     * Last launch request, kept so that retryOpenBank can resend it without rebuilding the intent.
     */
    private var pendingOpenBankData: OpenBankData? = null

    /**
     * Created on first use without synchronization, so it relies on being accessed from one
     * thread.
     */
    private val timerModel: TimerModel by lazy(LazyThreadSafetyMode.NONE) {
        TimerModel()
    }

    private var initialBankSelection = true

    private var noBanksFound = false

    init {
        if (sbpOperation == SbpOperation.NewTokenPay || sbpOperation == SbpOperation.Pay) {
            loadDeviceBankList()
        } else {
            loadServerBankList()
        }
    }

    /**
     * Which kind of list is on screen. It selects the analytics event in onSchemeSelected and the
     * list type reported when a bank is opened.
     */
    private var bankListState: BankListState = BankListState.None

    /**
     * The server list is the last fallback: an empty result or a failure ends in the
     * banks-not-found error. Pay and NewTokenPay load the payment list, and binding loads the
     * binding list.
     */
    private fun loadServerBankList() {
        postStateToLiveData(SbpPaymentState.PreparingBankList)
        val resultCallback = object : com.yandex.payment.sdk.core.utils.Result<List<BankAppInfo.ServerInfo>, PaymentKitError> {
            override fun onSuccess(result: List<BankAppInfo.ServerInfo>) {
                if (result.isEmpty()) {
                    showGenericError()
                } else {
                    bankListState = BankListState.Full
                    // No stored bank is prepended to the server list, so no index counts as
                    // preselected.
                    selectedIndex = null

                    selectedScheme = result.getOrNull(0)?.scheme
                    bankPosition = 0
                    // Reports the caller-supplied scheme if there is one, otherwise the first
                    // bank's scheme.
                    eventReporter.reportEvent(PaymentAnalytics.events.fullBankListShown(selectedBankScheme ?: result.getOrNull(0)?.scheme))
                    // false means the server list state never shows the show-more button.
                    applyBankList(result, false)
                }
            }

            override fun onFailure(error: PaymentKitError) {
                showGenericError()
            }
        }
        if (sbpOperation == SbpOperation.NewTokenPay || sbpOperation == SbpOperation.Pay) {
            paymentApi.loadSbpBankList(resultCallback)
        } else {
            paymentApi.loadSbpBindingBankList(resultCallback)
        }
    }

    /**
     * Reads installed bank apps and may prepend the stored last-used bank. An empty outcome or a
     * failure falls through to loadServerBankList.
     */
    private fun loadDeviceBankList() {
        postStateToLiveData(SbpPaymentState.PreparingBankList)
        paymentApi.loadInstalledBankList(object : com.yandex.payment.sdk.core.utils.Result<List<BankAppInfo.DeviceInfo>, PaymentKitError> {
            override fun onSuccess(result: List<BankAppInfo.DeviceInfo>) {
                var banks: List<BankAppInfo> = result
                // Example: stored scheme "x" with installed [a, b] gives [x, a, b] and
                // selectedIndex 0. If "x" is installed, the list stays [a, b] with no
                // preselection.
                val lastUsedBank = loadLastUsedBank(sharedPreferences)
                // The last used bank goes first when it is not among the installed ones
                if (lastUsedBank != null &&
                    result.none { it.scheme == lastUsedBank.scheme }) {
                    selectedIndex = 0
                    banks = listOf(lastUsedBank) + result
                } else {
                    selectedIndex = null
                }
                // Only empty when nothing is installed and no bank is stored.
                if (banks.isEmpty()) {
                    noBanksFound = true
                    loadServerBankList()
                } else {
                    bankListState = BankListState.Installed
                    selectedScheme = banks.getOrNull(0)?.scheme
                    bankPosition = 0
                    eventReporter.reportEvent(PaymentAnalytics.events.installedBankListShown(banks.mapToSchemes(), selectedBankScheme ?: banks.getOrNull(0)?.scheme))
                    // true makes the BankList state show the button that leads to
                    // showFullBankList.
                    applyBankList(banks, true)
                }
            }

            override fun onFailure(error: PaymentKitError) {
                noBanksFound = true
                loadServerBankList()
            }
        })
    }

    private fun getTimer(): TimerModel {
        return timerModel
    }

    private fun showGenericError() {
        postStateToLiveData(
            SbpPaymentState.Error(PaymentKitError.sbpBanksNotFoundError())
        )
    }

    private fun showBankNotOpen() {
        postStateToLiveData(
            SbpPaymentState.Error(
                PaymentKitError.startBankError(),
                titleRes = R.string.paymentsdk_sbp_payment_bank_not_open_title,
                descriptionRes = R.string.paymentsdk_sbp_payment_bank_not_open_description
            )
        )
    }

    private fun showWaitingState() {
        postStateToLiveData(
            SbpPaymentState.Loading(
                titleRes = R.string.paymentsdk_sbp_payment_waiting_title,
                showRetryOpenBank = true,
                infoCardTextRes = R.string.paymentsdk_sbp_waiting_info
            )
        )
        // Scheduled after posting, because posting cancels any pending INFO_TIMER_TAG timer. The
        // reverse order would cancel this timer at once.
        scheduleLongWaitTimer()
    }

    private fun scheduleLongWaitTimer() {
        getTimer().schedule(INFO_TIMER_TAG, 5, {
            showLongWaitState()
        })
    }

    private fun showLongWaitState() {
        postStateToLiveData(
            SbpPaymentState.Loading(
                titleRes = R.string.paymentsdk_sbp_payment_waiting_title,
                showRetryOpenBank = true,
                infoCardTextRes = R.string.paymentsdk_sbp_waiting_info
            )
        )
    }

    /**
     * Central state setter. Any new state stops the pending wait-text timer, so the waiting texts
     * only appear while no other state has been posted since the timer was scheduled.
     */
    private fun postStateToLiveData(state: SbpPaymentState) {
        getTimer().cancel(INFO_TIMER_TAG)
        if (!stateFrozen) {
            stateLiveData.postValue(state)
        }
    }

    fun reloadBanks() {
        loadServerBankList()
    }

    fun getStateLiveData(): LiveData<SbpPaymentState> {
        return stateLiveData
    }

    fun getOpenBankLiveData(): LiveData<OpenBankData> {
        return openBankLiveData
    }

    /**
     * Only records the highlighted bank and reports it. Nothing opens until startBankOpen runs.
     */
    fun onSchemeSelected(scheme: String, position: Int) {
        bankPosition = position
        selectedScheme = scheme
        when (bankListState) {
            BankListState.None -> Unit
            BankListState.Installed ->
                eventReporter.reportEvent(PaymentAnalytics.events.installedBankSelected(scheme))
            BankListState.Full ->
                eventReporter.reportEvent(PaymentAnalytics.events.fullListBankSelected(scheme))
        }
    }

    /**
     * Called by the fragment with the outcome of launching the bank app. false shows the
     * bank-not-open error, and true shows the waiting state with a retry option.
     */
    fun onBankAvailabilityChanged(available: Boolean) {
        if (!available) {
            showBankNotOpen()
        } else {
            showWaitingState()
        }
    }

    private fun openBankApp(
        bankInfo: BankAppInfo,
        qrcUri: Uri,
        qrcId: String?
    ) {
        // The link is built from the bank's URL template, the QR code id and the query of the
        // server link, so the same server link works for any bank.
        val openBankIntent = Intent(
            Intent.ACTION_VIEW,
            buildQrUri(bankInfo.urlTemplate, nonNull(qrcId), qrcUri.query)
        )
        val openBankData = OpenBankData(openBankIntent, bankInfo.scheme, bankInfo.urlTemplate)
        // Stored before posting so that a later retryOpenBank can resend exactly this request.
        pendingOpenBankData = openBankData
        openBankLiveData.postValue(openBankData)
    }

    /**
     * Opens the bank at itemIndex of banks, the list last set by applyBankList. The first call
     * sends the payment, status or binding request. Later calls reuse the cached link.
     */
    fun startBankOpen(itemIndex: Int) {
        initialBankSelection = false
        val bankInfo = banks[itemIndex]
        PaymentKitObservable.instance.setValue(bankInfo.name)
        eventReporter.reportEvent(
            PaymentAnalytics.events.bankSelected(
                bankInfo.name,
                bankInfo.scheme,
                itemIndex == selectedIndex,
                bankListState.toBankListType()
            )
        )
        postStateToLiveData(SbpPaymentState.Loading())
        // Loading is posted first, then the short wait timer is scheduled. When it fires it moves
        // to the waiting text, which in turn schedules the longer timer.
        scheduleWaitTimer()
        selectedScheme = bankInfo.scheme
        // Reuse the payment link received earlier instead of requesting a new one
        pendingUriAndQuery?.let {
            openBankApp(bankInfo, it.first, it.second)
            // Returning here avoids a second payment or binding request for the same operation.
            return
        }
        // Caches the link from the first response, then opens the chosen bank with it.
        val qrcCallback = { uri: Uri, query: String? ->
            pendingUriAndQuery = uri to query
            openBankApp(bankInfo, uri, query)
        }
        val checkCallback = object : com.yandex.payment.sdk.core.utils.Result<AdditionalPaymentAction, PaymentKitError> {
            override fun onSuccess(result: AdditionalPaymentAction) {
                if (cancelled) {
                    return
                }
                when (result) {
                    is AdditionalPaymentAction.NONE -> {
                        // Only banks described by the server are stored. Installed-app entries are
                        // not saved.
                        if (bankInfo is BankAppInfo.ServerInfo) {
                            saveLastUsedBank(bankInfo, sharedPreferences)
                        }
                        postStateToLiveData(SbpPaymentState.Success(TextProviderHolder.getTextProvider().paymentSuccessText()))
                    }
                    is AdditionalPaymentAction.SHOW_SBP_OR_WEB_BANK -> {
                        // The payment needs the bank app, so the link is handed to the bank launch
                        // path.
                        qrcCallback(result.uri, result.qrcId)
                    }
                }
            }

            override fun onFailure(error: PaymentKitError) {
                postStateToLiveData(SbpPaymentState.Error(error))
            }
        }
        // Binding passes its redirect URL and receives the link through its own callback.
        // NewTokenPay calls startSbpPayment, and Pay calls checkSbpStatus. Both of these share
        // checkCallback.
        when (sbpOperation) {
            is SbpOperation.BindSbpToken -> paymentApi.sbpTokenBinder().bindSbpToken(
                nonNull(sbpOperation.redirectUrl),
                { data ->
                    qrcCallback(data.uri, data.qrcId)
                },
                object : com.yandex.payment.sdk.core.utils.Result<BoundSbpToken, PaymentKitError> {
                    override fun onFailure(error: PaymentKitError) {
                        postStateToLiveData(SbpPaymentState.Error(error))
                    }

                    override fun onSuccess(result: BoundSbpToken) {
                        postStateToLiveData(SbpPaymentState.BindSuccess(TextProviderHolder.getTextProvider().bindSuccessText(), result))
                    }
                }
            )
            SbpOperation.NewTokenPay -> paymentCoordinator.startSbpPayment(email, checkCallback)
            SbpOperation.Pay -> paymentCoordinator.checkSbpStatus(email, checkCallback)
        }
    }

    private fun scheduleWaitTimer() {
        getTimer().schedule(INFO_TIMER_TAG, 3, {
            showWaitStateAndReschedule()
        })
    }

    private fun showWaitStateAndReschedule() {
        showWaitingState()
    }

    fun onRetryOpenBank() {
        // Only reports analytics. retryOpenBank does the actual relaunch.
        eventReporter.reportEvent(PaymentAnalytics.events.retryOpenBankClicked(nonNull(selectedScheme)))
    }

    fun reportHelpClicked() {
        eventReporter.reportEvent(PaymentAnalytics.events.helpClicked(nonNull(selectedScheme)))
    }

    /**
     * Allowed only from a BankList state whose showMoreButton is set, which applyBankList sets
     * only for the installed list. Any other state logs and shows an internal error.
     */
    fun showFullBankList() {
        eventReporter.reportEvent(PaymentAnalytics.events.showFullBankListClicked(
            banks.mapToSchemes(),
            nonNull(selectedScheme)
        ))
        val bankListState = (stateLiveData.value as? SbpPaymentState.BankList)
        if (bankListState != null && bankListState.showMoreButton) {
            loadServerBankList()
        } else {
            Log.error("Show full nspk list in wrong state")
            // Assigned through value, so this path must run on the main thread, and it skips the
            // stateFrozen check and the timer cancel.
            stateLiveData.value = SbpPaymentState.Error(PaymentKitError.internalSdkError("Show full nspk list in wrong state"))
        }
    }

    /**
     * Re-enters loading with the wait timer and resends the stored launch request. If none is
     * stored, only the state changes.
     */
    fun retryOpenBank() {
        postStateToLiveData(SbpPaymentState.Loading())
        scheduleWaitTimer()
        pendingOpenBankData?.let {
            openBankLiveData.postValue(it)
        }
    }

    override fun onCleared() {
        // Stops every timer of this model before the ViewModel goes away.
        getTimer().cancelAll()
        super.onCleared()
    }

    data class OpenBankData(
        val intent: Intent,
        val scheme: String,
        val urlTemplate: String
    )

    /**
     * For binding, keeps only banks that support token binding. If selectedBankScheme matches an
     * entry, that bank is opened at once instead of showing the list. Example: "b" in [x, a, b]
     * gives index 2 and startBankOpen(2). A missing scheme gives -1, which takeIf turns into null,
     * so the list is shown.
     */
    private fun applyBankList(banks: List<BankAppInfo>, isNspkInstalled: Boolean) {
        val bankList = if (sbpOperation.isBindOperation()) {
            banks.filter { it.isSbpTokenBindingSupported }
        } else {
            banks
        }
        this.banks = bankList
        val bankPosition = selectedBankScheme?.let {
            this.banks.indexOfFirst { it.scheme == selectedBankScheme }.takeIf { it >= 0 }
        }
        if (bankPosition != null) {
            this.bankPosition = bankPosition
            startBankOpen(bankPosition)
        } else {
            postStateToLiveData(
                SbpPaymentState.BankList(
                    this.banks,
                    sbpOperation.resolveBindFlag(isTrue((paymentApi as? InternalPaymentApi)?.isAvailable())),
                    isNspkInstalled
                )
            )
        }
    }

    /**
     * The full server list is reported as OTHER.
     */
    private fun BankListState.toBankListType(): BankListType =
        when (this) {
            BankListState.None -> BankListType.UNKNOWN
            BankListState.Installed -> BankListType.INSTALLED
            BankListState.Full -> BankListType.OTHER
        }

    private fun List<BankAppInfo>.mapToSchemes(): MutableList<String> = this.map { it.scheme }.toMutableList()

    companion object {
        private const val LAST_USED_BANK_NAME_KEY =
            "com.yandex.payment.LAST_USED_BANK_NAME"
        private const val LAST_USED_BANK_SCHEME_KEY =
            "com.yandex.payment.LAST_USED_BANK_SCHEME"
        private const val LAST_USED_BANK_ICON_URI_KEY =
            "com.yandex.payment.LAST_USED_BANK_ICON_URI"
        private const val LAST_USED_BANK_URL_TEMPLATE_KEY =
            "com.yandex.payment.LAST_USED_BANK_URL_TEMPLATE"
        private const val LAST_USED_BANK_WEB_CLIENT_URI_KEY =
            "com.yandex.payment.LAST_USED_BANK_WEB_CLIENT_URI"
        private const val LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE_KEY =
            "com.yandex.payment.LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE"
        private const val LAST_USED_BANK_IS_SBP_TOKEN_BINDING =
            "com.yandex.payment.LAST_USED_BANK_SBP_TOKEN_BINDING_ON"
        private const val INFO_TIMER_TAG = "INFO_TIMER_TAG"

        // Returns a bank only when all five string keys are present, otherwise null. The
        // web-client flag defaults to false and the binding flag defaults to true.
        fun loadLastUsedBank(sharedPreferences: SharedPreferences): BankAppInfo.ServerInfo? {
            sharedPreferences.getString(LAST_USED_BANK_NAME_KEY, null)?.let { lastUsedBankName ->
                sharedPreferences.getString(LAST_USED_BANK_SCHEME_KEY, null)?.let { lastUsedBankScheme ->
                    sharedPreferences.getString(LAST_USED_BANK_ICON_URI_KEY, null)?.let { lastUsedBankIcon ->
                        sharedPreferences.getString(LAST_USED_BANK_URL_TEMPLATE_KEY, null)?.let { lastUsedBankUrlTemplate ->
                            sharedPreferences.getString(LAST_USED_BANK_WEB_CLIENT_URI_KEY, null)?.let { lastUsedWebClientUri ->
                                val lastUsedIsWebClientActive =
                                    sharedPreferences.getBoolean(LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE_KEY, false)
                                val isBindingTokenSupported = sharedPreferences.getBoolean(LAST_USED_BANK_IS_SBP_TOKEN_BINDING, true)
                                return BankAppInfo.ServerInfo(
                                        lastUsedBankName,
                                        lastUsedBankScheme,
                                        Uri.parse(lastUsedBankIcon),
                                        lastUsedWebClientUri,
                                        lastUsedIsWebClientActive,
                                        lastUsedBankUrlTemplate,
                                        isBindingTokenSupported
                                )
                            }
                        }
                    }
                }
            }
            return null
        }
    }

    /**
     * Writes asynchronously with apply and overwrites the values of the previous bank.
     */
    fun saveLastUsedBank(
        bankAppInfo: BankAppInfo.ServerInfo,
        sharedPreferences: SharedPreferences
    ) {
        sharedPreferences.edit()
            .putString(LAST_USED_BANK_NAME_KEY, bankAppInfo.name)
            .putString(LAST_USED_BANK_SCHEME_KEY, bankAppInfo.scheme)
            .putString(LAST_USED_BANK_ICON_URI_KEY, bankAppInfo.iconUri.toString())
            .putString(LAST_USED_BANK_URL_TEMPLATE_KEY, bankAppInfo.urlTemplate)
            .putString(LAST_USED_BANK_WEB_CLIENT_URI_KEY, bankAppInfo.webClientUrl)
            .putBoolean(LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE_KEY, bankAppInfo.isWebClientActive)
            .apply()
    }

    /**
     * Every screen the fragment can render. States reach it only through stateLiveData.
     */
    sealed interface SbpPaymentState {
        object PreparingBankList : SbpPaymentState

        /**
         * showFooter comes from resolveBindFlag. showMoreButton is true only for the
         * installed-bank list.
         */
        class BankList(
            val banks: List<BankAppInfo>,
            val showFooter: Boolean,
            val showMoreButton: Boolean,
        ) : SbpPaymentState

        /**
         * The defaults give the plain "opening bank" screen used on bank open and retry. The
         * waiting states override all three values.
         */
        class Loading(
            @StringRes val titleRes: Int = R.string.paymentsdk_sbp_open_bank_title,
            val showRetryOpenBank: Boolean = false,
            @StringRes val infoCardTextRes: Int? = null,
        ) : SbpPaymentState

        class Success(
            @StringRes val textRes: Int
        ) : SbpPaymentState

        class BindSuccess(
            @StringRes val textRes: Int,
            val boundToken: BoundSbpToken
        ) : SbpPaymentState

        /**
         * The defaults give the generic error texts. showBankNotOpen overrides both.
         */
        class Error(
            val error: PaymentKitError,
            @StringRes val titleRes: Int = R.string.paymentsdk_sbp_something_went_wrong,
            @StringRes val descriptionRes: Int = R.string.paymentsdk_sbp_something_went_wrong_description,
        ) : SbpPaymentState
    }

    private enum class BankListState {
        None,
        Installed,
        Full,
    }
}

internal fun SbpOperation.isBindOperation(): Boolean = isBindSbpOperation()
internal fun SbpOperation.resolveBindFlag(selectedFlag: Boolean): Boolean = resolveBindFlagFor(selectedFlag)

private fun SbpOperation.isBindSbpOperation(): Boolean = when (this) {
    is SbpOperation.BindSbpToken -> true
    SbpOperation.Pay, SbpOperation.NewTokenPay -> false
}

/**
 * BindSbpToken and NewTokenPay always yield true. Pay passes the caller's flag through unchanged.
 */
private fun SbpOperation.resolveBindFlagFor(selectedFlag: Boolean): Boolean = when (this) {
    is SbpOperation.BindSbpToken,
    SbpOperation.NewTokenPay -> true
    SbpOperation.Pay -> selectedFlag
}
