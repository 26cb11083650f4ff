/*
 * Drives a card-binding screen drawn with DivKit, in one of three modes chosen by BindType.
 * startBindFlow picks the mode and sets the isBindAndPay, hasChallenge and isPreselectedMode
 * flags. It wires payment callbacks to the bind mediator, the new-card payment mediator or this
 * class's own LiveData, and launches a coroutine that fetches the layout and emits it with its
 * variables into a replaying flow. The state getters choose their LiveData from those flags, so
 * startBindFlow must run before the view reads them. submitCard routes the submit action by the
 * same BindType.
 */
package com.yandex.payment.divkit.bind

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.interfaces.IPaymentCallbacksHolder
import com.yandex.payment.common.interfaces.NfcCallbacks
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.bind.view.DKCardInput
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.SelectedMethod
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.datasource.bind.BindCardMediatorLive
import com.yandex.payment.sdk.datasource.bind.interfaces.BindApi
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.datasource.bind.interfaces.WebView3ds
import com.yandex.payment.sdk.datasource.payment.NewCardPaymentMediatorLive
import com.yandex.payment.sdk.datasource.payment.interfaces.PaymentProcessing
import com.yandex.payment.sdk.nfcscanner.tools.NfcController
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.CardInputView
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * All collaborators arrive through the constructor; everything else is per-screen state held for
 * the lifetime of this ViewModel.
 */
internal class DKBindCardViewModel(
    private val fetchBindCardScreenUseCase: FetchBindCardScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val paymentApi: PaymentApi,
) : ViewModel() {
    /**
     * Host navigation hooks, null until setCallbacks runs; submitPreselectedCard dereferences
     * showSelectedMethodCallback with !!, so setCallbacks must come before a preselected submit.
     */
    private var showSelectFragmentCallback: (() -> Unit)? = null
    private var showSelectedMethodCallback: ((SelectedMethod) -> Unit)? = null
    private var paymentMethodCallback: ((method: PaymentMethod) -> Unit)? = null
    /**
     * Created on the first getNfcController call and reused afterwards.
     */
    private var nfcController: NfcController? = null
    /**
     * Parsing errors are reported as analytics events, using the message or, when that is null,
     * the error's toString.
     */
    private val divParsingEnvironment = DivParsingEnvironment({ error ->
        eventReporter.reportEvent(PaymentAnalytics.events.divParsingError(error.message ?: error.toString()))
    })
    /**
     * Replay of 1 keeps the latest layout, so a collector that subscribes after the emit still
     * receives it; the extra buffer slot lets emit return without waiting for slow collectors.
     */
    private val divDataFlow = MutableSharedFlow<DivDataWithVariables>(1, 1)
    /**
     * Only the first setInitialSaveCheckbox call stores a value; later calls are ignored.
     */
    private var initialSaveCheckbox: Boolean? = null
    private var isBindAndPay: Boolean = false
    private var isPreselectedMode: Boolean = false
    /**
     * Both mediators are lazy, so each is built on first access, which may be a getter or
     * onCleared rather than the flow that uses it.
     */
    private val bindCardMediator by lazy {
        BindCardMediatorLive(eventReporter)
    }
    private val newCardPaymentMediator by lazy {
        NewCardPaymentMediatorLive(eventReporter)
    }
    /**
     * Starts true and is set true again by startBindFlow; only emitDivDataWithVariables sets it to
     * false.
     */
    private val loadingLiveData = MutableLiveData(true)
    /**
     * Public so the view can read 3DS and screen state in preselect mode, where
     * submitPreselectedCard and the preselect callbacks write these.
     */
    val paymentWebViewLiveData = MutableLiveData<WebView3ds.State>()
    val cardScreenLiveData = MutableLiveData<CardScreen.State>()
    private val saveCheckboxLiveData = MutableLiveData(true)

    private var cardPaymentSystem = CardPaymentSystem.Unknown
    private var cardHolderName: String? = null
    private var cardInputState = CardInput.State.CARD_NUMBER
    /**
     * These three back the verify-saved-card path and are exposed by the getters only while
     * hasChallenge is true and isBindAndPay is false.
     */
    private val cardScreenStateLiveData = MutableLiveData<CardScreen.State>()
    private val actionButtonLiveData = MutableLiveData<CardActionButton.State>()
    private val webView3dsLiveData = MutableLiveData<WebView3ds.State>()
    /**
     * Last method passed to paymentMethodCallback, used to skip reporting the same method twice.
     */
    private var lastPaymentMethod: PaymentMethod? = null
    private var hasChallenge: Boolean = false
    /**
     * Posts to the main looper; onCleared drops any pending callback.
     */
    private val delayedHandler = Handler(Looper.getMainLooper())

    /**
     * Binds an already saved card by id: the screen shows loading with no action button, then
     * moves to success or error.
     */
    private fun loadBoundCard(verifyCardId: String) {
        cardScreenStateLiveData.value = CardScreen.State.Loading
        actionButtonLiveData.value = CardActionButton.State.Gone
        // Both outcomes hide the 3DS view before publishing the result. setValue is used here,
        // which LiveData allows only on the main thread.
        paymentApi.bindApi.bindSavedCard(CardId(verifyCardId), object :
            Result<BoundCard, PaymentKitError> {
            override fun onSuccess(value: BoundCard) {
                webView3dsLiveData.value = WebView3ds.State.Hidden
                cardScreenStateLiveData.value = CardScreen.State.SuccessBind(value)
            }

            override fun onFailure(error: PaymentKitError) {
                webView3dsLiveData.value = WebView3ds.State.Hidden
                cardScreenStateLiveData.value = CardScreen.State.Error(error)
            }
        })
    }

    /**
     * Plain binding. A non-blank verifyCardId verifies an existing card; otherwise a new card is
     * entered through the DivKit layout.
     */
    private fun bindOnly(
        isLightTheme: Boolean,
        verifyCardId: String?,
        paymentCallbacksHolder: IPaymentCallbacksHolder,
        cardInput: CardInput
    ) {
        isBindAndPay = false
        if (!verifyCardId.isNullOrBlank()) {
            // Makes the getters expose the local LiveData instead of bindCardMediator's.
            hasChallenge = true
            // Only the 3DS callbacks do anything here; challenge and card-error requests are
            // ignored.
            paymentCallbacksHolder.setPaymentCallbacks(object : PaymentCallbacks {
                override fun requestChallenge(challengeType: String) = Unit
                override fun hideChallenge() = Unit
                override fun showCardError() = Unit
                override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit
                override fun show3ds(url: Uri) {
                    webView3dsLiveData.value = WebView3ds.State.Shown(url)
                }

                override fun show3ds(url: Uri, trustedUrls: List<String>) {
                    webView3dsLiveData.value =
                        WebView3ds.State.ShownWithTrustedUrls(url, trustedUrls)
                }

                override fun hide3ds() {
                    webView3dsLiveData.value = WebView3ds.State.Hidden
                }
            })
            // No layout is fetched in this branch.
            loadBoundCard(verifyCardId)
        } else {
            // Launches the fetch and returns at once; the layout arrives later through
            // divDataFlow.
            loadAndShowDivJson(isLightTheme)
            hasChallenge = false
            // When the mediator fires, binding is started with its completion and the card is then
            // submitted from the input, but only if the input is a CardInputView.
            bindCardMediator.attachApi(object : BindApi {
                override fun onResult(completion: Result<BoundCard, PaymentKitError>) {
                    paymentApi.bindApi.startBinding(completion)
                    (cardInput as? CardInputView)?.submitCard()
                }
            })
            bindCardMediator.attachCardInput(cardInput)
            paymentCallbacksHolder.setPaymentCallbacks(bindCardMediator.callbacks)
        }
    }

    /**
     * Bind-and-pay with a new card: the payment mediator takes card input and callbacks, and pays
     * when its callback runs.
     */
    private fun initPayment(
        isLightTheme: Boolean,
        paymentCallbacksHolder: IPaymentCallbacksHolder,
        cardInput: CardInput,
        payment: PaymentApi.Payment,
        backButtonEnabled: Boolean,
        shouldShowSaveCard: Boolean
    ) {
        isBindAndPay = true
        // loadAndShowDivJson only launches a coroutine, so setFrozen(false) runs right after the
        // launch, not after the layout is emitted.
        newCardPaymentMediator.setFrozen(true)
        loadAndShowDivJson(
            isLightTheme,
            isPaymentContext = true,
            showBackButton = backButtonEnabled,
            showSaveCheckbox = shouldShowSaveCard
        )
        newCardPaymentMediator.setFrozen(false)
        newCardPaymentMediator.setPaymentProcessing(object : PaymentProcessing {
            override fun onResult(completion: Result<PaymentPollingResult, PaymentKitError>) {
                // Always pays with PaymentMethod.NewCard and passes null as the second argument.
                payment.pay(PaymentMethod.NewCard, null, completion)
            }
        })
        newCardPaymentMediator.attachCardInput(cardInput)
        paymentCallbacksHolder.setPaymentCallbacks(newCardPaymentMediator.callbacks)
    }

    /**
     * Preselect mode. startPaymentAfterSelect arrives here as shouldShowSaveCard and sets both
     * flags, the payment layout variant and the checkbox visibility. For example, false gives
     * isBindAndPay false, a non-payment layout and a hidden checkbox.
     */
    private fun preselectBindAndPay(
        isLightTheme: Boolean,
        shouldShowSaveCard: Boolean,
        paymentCallbacksHolder: IPaymentCallbacksHolder,
        backButtonEnabled: Boolean,
        cardInput: CardInput
    ) {
        isBindAndPay = shouldShowSaveCard
        isPreselectedMode = shouldShowSaveCard
        loadAndShowDivJson(
            isLightTheme,
            isPaymentContext = shouldShowSaveCard,
            showBackButton = backButtonEnabled,
            showSaveCheckbox = shouldShowSaveCard
        )
        // Routes 3DS to paymentWebViewLiveData and card errors to the input view. Challenge
        // requests are ignored.
        paymentCallbacksHolder.setPaymentCallbacks(object : PaymentCallbacks {
            override fun requestChallenge(challengeType: String) = Unit
            override fun hideChallenge() = Unit
            override fun showCardError() {
                cardInput.showCardError()
            }

            override fun requestMobilePaymentChallenge(mobilePaymentChallenge: MobilePaymentChallenge) = Unit
            override fun show3ds(url: Uri) {
                paymentWebViewLiveData.value = WebView3ds.State.Shown(url)
            }

            override fun show3ds(url: Uri, trustedUrls: List<String>) {
                paymentWebViewLiveData.value = WebView3ds.State.ShownWithTrustedUrls(url, trustedUrls)
            }

            override fun hide3ds() {
                paymentWebViewLiveData.value = WebView3ds.State.Hidden
            }
        })
    }

    private fun isCardDetailsValid(cardInputState: CardInput.State): Boolean {
        return cardInputState == CardInput.State.CARD_DETAILS_VALID
    }

    /**
     * Runs in viewModelScope, so a pending fetch is cancelled when the ViewModel is cleared. Every
     * fetch shares the same parsing environment and its error reporting.
     */
    private fun loadAndShowDivJson(
        isLightTheme: Boolean,
        isPaymentContext: Boolean = false,
        showBackButton: Boolean = false,
        showSaveCheckbox: Boolean = false
    ) {
        viewModelScope.launch {
            val divData = fetchBindCardScreenUseCase.fetchBindCardScreen(isPaymentContext, divParsingEnvironment)
            emitDivDataWithVariables(divData, isPaymentContext, showBackButton, showSaveCheckbox, isLightTheme)
        }
    }

    private fun submitBind() {
        bindCardMediator.invokeButtonCallback()
    }

    /**
     * Acts on the last state from onCardInputStateChanged. A valid number only moves focus to the
     * details fields, valid details submit, and any other state throws IllegalStateException.
     */
    private fun submitPreselectedCard(input: DKCardInput?) {
        when (cardInputState) {
            CardInput.State.CARD_NUMBER_VALID -> {
                input?.requestCardFocus()
            }
            CardInput.State.CARD_DETAILS_VALID -> {
                // postValue is used throughout this method, so these updates may come from any
                // thread and are applied on the main thread.
                cardScreenLiveData.postValue(CardScreen.State.Loading)
                if (isPreselectedMode) {
                    // A valid state with no card built by the input throws instead of continuing.
                    val newCard = input?.newCard ?: error("Valid state without correct payment option")
                    val selectedMethod = SelectedMethod.fromNewCard(newCard)
                    showSelectedMethodCallback!!.invoke(selectedMethod)
                } else {
                    // Binding is started before the card is saved. Either result hides the 3DS
                    // view, publishes the outcome and, after the delay, opens the selection
                    // screen.
                    paymentApi.bindApi.startBinding(object : Result<BoundCard, PaymentKitError> {
                        override fun onFailure(error: PaymentKitError) {
                            paymentWebViewLiveData.postValue(WebView3ds.State.Hidden)
                            cardScreenLiveData.postValue(CardScreen.State.Error(error))
                            runDelayedSelectCallback()
                        }

                        override fun onSuccess(value: BoundCard) {
                            cardScreenLiveData.postValue(CardScreen.State.SuccessBind(value))
                            paymentWebViewLiveData.postValue(WebView3ds.State.Hidden)
                            runDelayedSelectCallback()
                        }
                    })
                    // Requires paymentApi to be an InternalPaymentApi, or the cast throws
                    // ClassCastException. Nothing is saved when the input is null or has no card.
                    input?.newCard?.let { (paymentApi as InternalPaymentApi).saveCard(it) }
                }
            }
            else -> {
                error("Illegal card input state")
            }
        }
    }

    /**
     * Fires 1500 ms later on the main thread and reads showSelectFragmentCallback when it fires,
     * so a later setShowOpenSelectCallback replaces the target.
     */
    fun runDelayedSelectCallback() {
        delayedHandler.postDelayed({
            showSelectFragmentCallback?.invoke()
        }, 1500L)
    }

    /**
     * Turns the fetched layout into a DivDataWithVariables. noDivStates receives isLightTheme from
     * loadAndShowDivJson and is written as the isLightTheme variable.
     */
    private suspend fun emitDivDataWithVariables(
        divData: DivData,
        isPaymentMode: Boolean,
        backButtonEnabled: Boolean,
        shouldShowSaveCard: Boolean,
        noDivStates: Boolean
    ) {
        // Loading ends as soon as the layout is ready, even before the emit below.
        loadingLiveData.postValue(false)

        // Fixed starting values for the layout variables, all passed as strings.
        val buttonsState = "number"
        val errorState = "none"
        val checkboxState = "true"
        val isCheckboxVisible = "gone"
        val payButtonText = "Pay 100p"
        val backButton = "visible"
        val checkboxStateOuter = "invisible"

        // Example: backButtonEnabled false with shouldShowSaveCard true gives back button state
        // "invisible" and checkbox state "visible"; true and false give "visible" and "gone".
        val variables = listOf(
            "isLightTheme" to noDivStates.toString(),
            "card_input_screen_is_payment" to isPaymentMode.toString(),
            "card_input_screen_button_state" to buttonsState,
            "card_input_screen_error_state" to errorState,
            "card_input_screen_anim_div_state" to isCheckboxVisible,
            "card_input_screen_checkbox_value" to checkboxState,
            "card_input_screen_pay_button_text" to payButtonText,
            "card_input_screen_back_button_div_state" to if (backButtonEnabled) backButton else checkboxStateOuter,
            "card_input_screen_checkbox_state" to if (shouldShowSaveCard) "visible" else "gone",
        )
        divDataFlow.emit(DivDataWithVariables(divData, variables))
    }

    /**
     * Entry point that must run before the view observes the state getters, since it sets the
     * flags they branch on. A null bindType does nothing more, and loading stays true.
     */
    fun startBindFlow(
        isLightTheme: Boolean,
        bindType: BindType?,
        paymentCallbacksHolder: IPaymentCallbacksHolder,
        cardInput: CardInput,
        payment: PaymentApi.Payment?
    ) {
        loadingLiveData.postValue(true)
        when (bindType) {
            is BindType.OnlyBind -> {
                bindOnly(
                    isLightTheme,
                    bindType.verifyCardId,
                    paymentCallbacksHolder,
                    cardInput
                )
            }
            is BindType.BindAndPay -> {
                // BindAndPay needs a Payment; null throws IllegalStateException with this message.
                checkNotNull(payment) { "Required value was null." }
                initPayment(
                    isLightTheme,
                    paymentCallbacksHolder,
                    cardInput,
                    payment,
                    bindType.isBackButtonEnabled,
                    bindType.shouldShowSaveCard
                )
            }
            is BindType.PreselectBindAndPay -> {
                preselectBindAndPay(
                    isLightTheme,
                    bindType.startPaymentAfterSelect,
                    paymentCallbacksHolder,
                    bindType.isBackButtonEnabled,
                    cardInput
                )
            }
            null -> Unit
        }
    }

    /**
     * True only in preselect mode once the input has reported valid card details.
     */
    fun isPreselectedCardValid(): Boolean {
        return isPreselectedMode && isCardDetailsValid(cardInputState)
    }

    /**
     * Flag order decides the source: isBindAndPay wins over hasChallenge. For example, verifying a
     * saved card gives isBindAndPay false and hasChallenge true, which returns
     * actionButtonLiveData.
     */
    fun getMainStateLiveData(): LiveData<*> {
        return when {
            isBindAndPay -> {
                newCardPaymentMediator.getButtonState()
            }
            hasChallenge -> {
                actionButtonLiveData
            }
            else -> {
                bindCardMediator.buttonState
            }
        }
    }

    fun getDivDataFlow(): Flow<DivDataWithVariables> {
        return divDataFlow
    }

    /**
     * The callbacks object is built on every call but is used only when the controller is first
     * created; later calls return the cached one.
     */
    fun getNfcController(): NfcController {
        val callbacks = object : NfcCallbacks {
            override val eventReporter: ExtendedEventReporter
                get() = this@DKBindCardViewModel.eventReporter
        }
        return nfcController ?: NfcController(callbacks).also { nfcController = it }
    }

    fun getSaveCheckboxLiveData(): LiveData<Boolean> {
        return saveCheckboxLiveData
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loadingLiveData
    }

    /**
     * Same flag order as getMainStateLiveData, so all three getters read from the same source.
     */
    fun getCardScreenStateLiveData(): LiveData<*> {
        return when {
            isBindAndPay -> newCardPaymentMediator.getScreenState()
            hasChallenge -> cardScreenStateLiveData
            else -> bindCardMediator.screenState
        }
    }

    fun getWebView3dsStateLiveData(): LiveData<*> {
        return when {
            isBindAndPay -> newCardPaymentMediator.getWebViewState()
            hasChallenge -> webView3dsLiveData
            else -> bindCardMediator.webViewState
        }
    }

    fun isMirPaymentSystem(): Boolean {
        return cardPaymentSystem == CardPaymentSystem.MIR
    }

    /**
     * Drops the pending delayed select callback so it cannot fire after clearing, then cancels the
     * bind mediator, creating it if it was never used.
     */
    override fun onCleared() {
        delayedHandler.removeCallbacksAndMessages(null)
        bindCardMediator.cancel()
        super.onCleared()
    }

    fun setCardPaymentSystem(cardPaymentSystem: CardPaymentSystem) {
        this.cardPaymentSystem = cardPaymentSystem
    }

    fun setCardHolderName(cardHolderName: String?) {
        this.cardHolderName = cardHolderName
    }

    fun setCallbacks(
        showSelectFragmentCallback: () -> Unit,
        showSelectedMethodCallback: (SelectedMethod) -> Unit,
        paymentMethodCallback: (method: PaymentMethod) -> Unit
    ) {
        this.showSelectFragmentCallback = showSelectFragmentCallback
        this.showSelectedMethodCallback = showSelectedMethodCallback
        this.paymentMethodCallback = paymentMethodCallback
    }

    /**
     * Replaces only the select-screen hook; the other two set by setCallbacks are kept.
     */
    fun setShowOpenSelectCallback(showOpenSelectCallback: () -> Unit) {
        this.showSelectFragmentCallback = showOpenSelectCallback
    }

    /**
     * Does nothing while the value is null. Starting from true, the first toggle gives false.
     */
    fun toggleSaveCheckbox() {
        saveCheckboxLiveData.value?.let {
            saveCheckboxLiveData.value = !it
        }
    }

    /**
     * Routes the submit action by mode; null or any other value throws with the value in the
     * message.
     */
    fun submitCard(bindType: BindType?, cardInput: DKCardInput?) {
        when (bindType) {
            is BindType.OnlyBind -> {
                submitBind()
            }
            is BindType.BindAndPay -> {
                submitBindAndPay()
            }
            is BindType.PreselectBindAndPay -> {
                submitPreselectedCard(cardInput)
            }
            else -> {
                error("Unsupported BindType: $bindType")
            }
        }
    }

    /**
     * Triggers the payment mediator's callback, which leads to the pay call set in initPayment.
     */
    fun submitBindAndPay() {
        newCardPaymentMediator.runCallback()
    }

    fun setInitialSaveCheckbox(isSelected: Boolean) {
        if (initialSaveCheckbox == null) {
            initialSaveCheckbox = isSelected
        }
    }

    /**
     * Always records the state for submitPreselectedCard and isPreselectedCardValid. In preselect
     * mode with valid details, it reports the card's method only when it differs from the last one
     * reported, so repeated valid states for the same card notify once. A valid state with no card
     * built throws.
     */
    fun onCardInputStateChanged(state: CardInput.State, cardInput: DKCardInput) {
        this.cardInputState = state
        if (isCardDetailsValid(state) && isPreselectedMode) {
            val newCard = cardInput.newCard ?: error("Valid card state without card number")
            val selectedMethod = SelectedMethod.fromNewCard(newCard).method
            if (lastPaymentMethod != selectedMethod) {
                lastPaymentMethod = selectedMethod
                paymentMethodCallback?.invoke(selectedMethod)
            }
        }
    }

    companion object
}
