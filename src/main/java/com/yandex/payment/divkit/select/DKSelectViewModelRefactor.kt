/*
 * Drives the select screen as an Android ViewModel. start launches three coroutines in
 * viewModelScope. One fetches the payment details and reloads the methods into paymentDataFlow,
 * one hands that flow to the methods observation and sends its states to a collector bound to this
 * view model, and one restarts coordinator polling each time finishChallengeFlow emits. The
 * mediator given to start holds the selection, and emitCard re-emits the last fetched card with
 * the chosen index as a variable. pay either opens the SBP screen through uiEvents or runs
 * payByCardUseCase, and handleAdditionalPaymentAction turns an action into a screen state or a
 * challenge event.
 */
package com.yandex.payment.divkit.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.divkit.usecases.CheckTopUpUseCase
import com.yandex.payment.divkit.usecases.CoordinatorUseCase
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase
import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase
import com.yandex.payment.divkit.usecases.ObservePaymentMethodsUseCase
import com.yandex.payment.divkit.usecases.PayByCardUseCase
import com.yandex.payment.divkit.usecases.PlusCardSyncingUseCase
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase
import com.yandex.payment.divkit.usecases.ReinitPaymentUseCase
import com.yandex.payment.divkit.usecases.SendAnalyticsForPaymentMethodUseCase
import com.yandex.payment.divkit.usecases.mapToOldVersion
import com.yandex.payment.sdk.bank.BankMoney
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.core.data.Result
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator
import com.yandex.xplat.eventus.common.EventReporter
import com.yandex.xplat.eventus.common.EventusRegistry
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.NewCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The select screen: lists the payer's methods on a DivKit card, keeps the chosen one and pays
 * with it through the host's payment coordinator. The card to draw comes out of [cardFlow], the
 * payment's outcome out of [screenState] (SuccessPay or Error).
 */
internal class DKSelectViewModelRefactor(
    private val paymentApi: PaymentApi,
    private val eventReporter: ExtendedEventReporter,
    private val fetchPaymentDetailsUseCase: FetchPaymentDetailsUseCase,
    private val sendAnalyticsForPaymentMethodUseCase: SendAnalyticsForPaymentMethodUseCase,
    private val reinitPaymentUseCase: ReinitPaymentUseCase,
    private val plusCardSyncingUseCase: PlusCardSyncingUseCase,
    private val plusCardTopUpSyncingUseCase: PlusCardTopUpSyncingUseCase,
    private val payBySbpTokenUseCase: PayBySbpTokenUseCase,
    private val payByCardUseCase: PayByCardUseCase,
    private val checkTopUpUseCase: CheckTopUpUseCase,
    private val observeBankEventsUseCase: ObserveBankEventsUseCase,
    private val observePaymentMethodsUseCase: ObservePaymentMethodsUseCase,
    val fetchUseCase: FetchSelectMethodUsecase,
    private val coordinatorUseCase: CoordinatorUseCase,
    private val finishChallengeFlow: Flow<Any?>,
) : ViewModel() {

    /**
     * The methods as the backend gave them and the payment's settings, when known.
     */
    class PaymentData(
        val methods: List<PaymentMethod>,
        val paymentSettings: PaymentSettings?,
    )

    /**
     * Holds only the latest state, so a collector that is slow to read can miss a short-lived
     * Loading between two other values; Error, Loading and SuccessPay replace each other here.
     */
    val screenState = MutableStateFlow<SelectScreenState>(SelectScreenState.Initial)

    /**
     * replay = 1 lets a collector that subscribes after the fetch still get the payment; one value
     * is emitted per successful fetch result.
     */
    val paymentFlow = MutableSharedFlow<PaymentApi.Payment?>(replay = 1)

    /**
     * replay = 1 matters to more than late collectors: refreshPaymentDetails and the observation
     * params' payment lambda both read replayCache.lastOrNull(), which is null until the first
     * emission.
     */
    val paymentDataFlow = MutableSharedFlow<PaymentData>(replay = 1)

    /**
     * The card to draw with its variables: the chosen row's index.
     */
    val cardFlow = MutableSharedFlow<DivDataForRendering>(replay = 1)

    /**
     * extraBufferCapacity = 1 lets tryEmit succeed without suspending while one value is still
     * waiting for a slow collector.
     */
    val sharedEvents = MutableSharedFlow<IncomingChallengeEvent>(extraBufferCapacity = 1)

    /**
     * pay emits into this with tryEmit and ignores the result, so an OpenSbp event is not kept
     * when no collector is subscribed.
     */
    val uiEvents = MutableSharedFlow<SelectScreenEvents>(extraBufferCapacity = 1)

    /**
     * BUFFERED lets send return at once until the buffer fills, and each event reaches only one
     * receiver, unlike the shared flows above.
     */
    val challengeChannel = Channel<IncomingChallengeEvent>(Channel.BUFFERED)

    /**
     * Read from the registry on every access, so a reporter swapped in the registry is picked up
     * without rebuilding the view model.
     */
    val eventus: EventReporter
        get() = EventusRegistry.eventReporter

    var preloadedPayment: PaymentApi.Payment? = null
        private set

    /**
     * Null until start; until then selectedIndex and selectedMethod are null, and both setMethods
     * and selectPaymentMethod do nothing.
     */
    private var mediator: SelectMethodMediator? = null

    /**
     * The list that applyPaymentMethods last stored; selectPaymentMethod pushes it into the
     * mediator when the mediator holds a different non-empty list, so row indices follow this
     * order.
     */
    private var methods: List<PaymentMethod> = emptyList()

    private var plusCardAmount: BankMoney? = null

    /**
     * The last card from processFetchedResult, kept so a selection change re-emits it through
     * emitCard without fetching again.
     */
    private var lastCard: DivDataForRendering? = null

    private var started = false

    /**
     * At most one polling coroutine runs at a time: a new challenge finish cancels the old one
     * before launching its own, and stopPolling cancels it.
     */
    private var pollingJob: Job? = null

    val selectedIndex: Int?
        get() = mediator?.selectedIndex

    val selectedMethod: PaymentMethod?
        get() = mediator?.selectedMethod

    /**
     * Asks the host for its payment, then the methods, and keeps the card up to date with them.
     * Only the first call starts anything.
     */
    fun start(selectMethodMediator: SelectMethodMediator, metaJson: String?, isDebranding: Boolean) {
        // Later calls return here, so the mediator, metaJson and isDebranding of the first call
        // stay in force.
        if (started) return
        started = true
        mediator = selectMethodMediator
        // Top-up is always off here; the payment lambda reads the latest PaymentData when the use
        // case calls it, not the value at start.
        val params = ObservePaymentMethodsUseCase.ObservePaymentMethodsParams(
            metaJson = metaJson,
            isTopUpEnabled = false,
            isDebranding = isDebranding,
            setMethods = SetMethodsReference(this),
            selectPaymentMethod = SelectPaymentMethodReference(this),
            selectedIndex = SelectedIndexReference(this),
            startPlusCardSyncing = { viewModelScope.launch { plusCardSyncingUseCase.start() } },
            payment = { paymentDataFlow.replayCache.lastOrNull() },
        )
        viewModelScope.launch {
            // The observation gets the same paymentDataFlow that refreshPaymentDetails emits into,
            // so each reload of the methods reaches it.
            observePaymentMethodsUseCase.observePaymentMethods(viewModelScope, paymentDataFlow, params)
                .collect(PaymentMethodsStateCollector(this@DKSelectViewModelRefactor))
        }
        viewModelScope.launch {
            finishChallengeFlow.collect {
                // Each item from finishChallengeFlow restarts polling from scratch; cancelling
                // first keeps two polls from driving screenState at once.
                pollingJob?.cancel()
                pollingJob = viewModelScope.launch {
                    // The coordinator's results are mapped with mapToOldVersion before the
                    // collector bound to this view model receives them.
                    coordinatorUseCase.startPolling().mapToOldVersion().collect(StartPollingResultCollector(this@DKSelectViewModelRefactor))
                }
            }
        }
        viewModelScope.launch {
            fetchPaymentDetailsUseCase.fetch().collect { result ->
                when (result) {
                    is Result.Error -> screenState.value = SelectScreenState.Error(result.error)
                    is Result.Success -> {
                        // The payment is stored before paymentFlow emits it, so the emitted value
                        // is the one just fetched and never null.
                        setPreloadedPayment(result.value)
                        paymentFlow.emit(preloadedPayment)
                        // Suspends inside collect, so the next fetch result is handled only after
                        // the methods are reloaded.
                        refreshPaymentDetails()
                    }
                }
            }
        }
    }

    fun setPreloadedPayment(payment: PaymentApi.Payment) {
        preloadedPayment = payment
    }

    /**
     * Loads the methods again and shows them.
     */
    suspend fun refreshPaymentDetails() {
        // On success the settings of the previous PaymentData carry over. On the first reload
        // there is none and they are null; afterwards a reload never clears settings that were set
        // earlier.
        when (val result = reinitPaymentUseCase.reloadMethods()) {
            is Result.Error -> screenState.value = SelectScreenState.Error(result.error)
            is Result.Success -> paymentDataFlow.emit(PaymentData(result.value, paymentDataFlow.replayCache.lastOrNull()?.paymentSettings))
        }
    }

    fun setMethods(methods: List<PaymentMethod>) {
        // Only the mediator's list changes, not this.methods; the next selectPaymentMethod puts
        // this.methods back when the two differ.
        mediator?.setMethods(methods)
    }

    fun setPlusCardAmount(amount: BankMoney?) {
        plusCardAmount = amount
    }

    /**
     * The methods shown, new card included; the first one is chosen when none is.
     */
    suspend fun applyPaymentMethods(methods: List<PaymentMethod>, settings: PaymentSettings?, shouldOpenPlusCard: Boolean) {
        // The list is always stored, but the selection is set only when nothing is chosen yet.
        // With [Card, Sbp] and no selection, row 0 is chosen and the card is emitted with
        // selected_index "0". An empty list leaves the mediator untouched.
        this.methods = methods
        if (selectedIndex == null && methods.isNotEmpty()) {
            mediator?.setMethods(methods)
            selectPaymentMethod(0)
        }
    }

    suspend fun processFetchedResult(result: DivDataForRendering, dkMethods: DKPaymentMethods) {
        // Stored before the emit so later selections re-emit this card with their own index.
        lastCard = result
        emitCard()
    }

    /**
     * Chooses the row at index; rows follow the methods' order.
     */
    fun selectPaymentMethod(index: Int) {
        // Before start there is no mediator, and the call is dropped without emitting a card.
        val current = mediator ?: return
        if (current.currentMethods != methods && methods.isNotEmpty()) {
            current.setMethods(methods)
        }
        current.selectItem(index)
        // emitCard is launched, not awaited, so cardFlow gets the new index after this method
        // returns.
        viewModelScope.launch { emitCard() }
    }

    /**
     * Pays with the chosen method: a stored card, Google Pay or Yandex Bank through the host's
     * coordinator; a new card when one is typed; SBP on the host's SBP screen.
     */
    fun pay(newCard: NewCard?, email: String) {
        // With nothing selected, pay does nothing, not even the analytics event.
        val method = selectedMethod ?: return
        // Sent before branching, so SBP payments are reported as started too, even though their
        // flow continues on another screen.
        sendAnalyticsForPaymentMethodUseCase.sendPaymentStarted(method)
        val sbpOperation = when (method) {
            PaymentMethod.Sbp -> SbpOperation.Pay
            PaymentMethod.NewSbpToken -> SbpOperation.NewTokenPay
            else -> null
        }
        // SBP skips the Loading state and the coroutine; the host screen handles it from the
        // OpenSbp event.
        if (sbpOperation != null) {
            uiEvents.tryEmit(SelectScreenEvents.OpenSbp(sbpOperation, isBackButtonEnabled = true))
            return
        }
        // Set synchronously before the launch so the screen shows waiting at once; only
        // handleAdditionalPaymentAction or handleError move it on.
        screenState.value = SelectScreenState.Loading(waitForPay = true)
        viewModelScope.launch {
            // A stored method is paid with EMPTY_CARD when no card is typed. A new collector is
            // made for each result the flow emits.
            payByCardUseCase.payByCard(newCard ?: EMPTY_CARD, method, email)
                .collect { result -> PayByCardResultCollector(this@DKSelectViewModelRefactor).emit(result as Result<AdditionalPaymentAction>) }
        }
    }

    fun handleError(error: PaymentKitError) {
        screenState.value = SelectScreenState.Error(error)
    }

    suspend fun handleAdditionalPaymentAction(action: AdditionalPaymentAction) {
        // Only NONE with a SUCCESS polling result ends the payment here. NONE with any other
        // result, and any action not listed, leave screenState unchanged.
        when (action) {
            is AdditionalPaymentAction.NONE -> if (action.pollingResult == PaymentPollingResult.SUCCESS) {
                screenState.value = SelectScreenState.SuccessPay(0)
            }
            is AdditionalPaymentAction.SHOW_3DS_TRUSTED_URLS -> sendShow3DsEvent(this, action.url)
            // The 3DS show and hide events go through helpers that take this view model;
            // OPEN_IN_BROWSER is sent on challengeChannel and suspends while its buffer is full.
            AdditionalPaymentAction.HIDE_3DS -> sendHide3DsEvent(this)
            is AdditionalPaymentAction.OPEN_IN_BROWSER -> eventChannel().send(IncomingChallengeEvent.OpenInBrowser(action.url))
            else -> Unit
        }
    }

    /**
     * Stops following the payment after a challenge, as when the user tops up instead.
     */
    fun stopPolling() {
        // Clearing the job keeps a later stopPolling from cancelling an old job again; the next
        // challenge finish still starts polling anew.
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * The same channel object as challengeChannel, not a copy.
     */
    fun eventChannel(): Channel<IncomingChallengeEvent> = challengeChannel

    fun screenEvents(): SharedFlow<SelectScreenEvents> = uiEvents

    private suspend fun emitCard() {
        val card = lastCard ?: return
        // All variables are replaced by this single pair. With row 2 chosen the card gets
        // selected_index = "2"; with no selection it gets "-1".
        cardFlow.emit(card.copy(variables = listOf(SELECTED_INDEX to (selectedIndex ?: -1).toString())))
    }

    private companion object {
        /**
         * The variable name that emitCard sets on every card it emits.
         */
        const val SELECTED_INDEX = "selected_index"

        /**
         * Stands for the typed card where the method is a stored one and none is typed.
         */
        val EMPTY_CARD = NewCard("", "", "", "", false, com.yandex.xplat.payment.sdk.BankName.UnknownBank)
    }
}
