/*
 * Drives a CVV confirmation screen drawn from a DivKit layout. initialize stores the screen
 * arguments, fetches the layout and starts listening for action URIs. If rendering the fetched
 * layout throws, a fallback layout is rendered instead. The rendered input reports its validity
 * through onValidityChanged, which keeps a reference to the input and switches the button state.
 * An "apply_cvv" action submits the CVV: for a challenge, the input gets the injected payment API
 * and is reset; for a forced CVV, a card payment starts and the input gets the API once the
 * coordinator supplies it.
 */
package com.yandex.payment.divkit.cvv_confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.payment.common.select.ButtonState
import com.yandex.payment.common.select.ExternalViewState
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.divkit.select.DivDataForRendering
import com.yandex.payment.divkit.select.DkCvvInput
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.toCardPaymentSystemName
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.model.TextProviderInternal
import com.yandex.xplat.payment.sdk.DivCardForAnalytics
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class CvvConfirmViewModel(
    private val fetchCvvConfirmUseCase: FetchCvvConfirmUseCase,
    private val coordinator: PayByCardCoordinator,
    private val paymentApi: PaymentApi,
    private val actionFlowReceiver: ActionReceiver,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> = _buttonState

    private val _externalViewState = MutableLiveData<ExternalViewState>()
    val externalViewState: LiveData<ExternalViewState> = _externalViewState

    /**
     * Carries layout loading, submit progress, errors, success and back navigation. Coroutine code
     * uses postValue, while the payment callbacks use value, which LiveData only allows on the
     * main thread.
     */
    private val _state = MutableLiveData<CvvConfirmState>()
    val state: LiveData<CvvConfirmState> = _state

    private lateinit var textProvider: TextProviderInternal
    private lateinit var arguments: CvvScreenArguments

    /**
     * Set only by onValidityChanged and cleared by detachCvvInput. While it is null, the submit
     * steps leave the input untouched.
     */
    private var cvvInput: DkCvvInput? = null

    fun initialize(arguments: CvvScreenArguments, textProvider: TextProviderInternal) {
        // A second call returns here, so the layout is fetched once and only one collector listens
        // for actions. Arguments and a text provider passed in later calls are ignored.
        if (this::arguments.isInitialized) return
        this.arguments = arguments
        this.textProvider = textProvider
        loadDivJson()
        // The collector runs until viewModelScope is cancelled. Any URI whose text contains
        // "apply_cvv" anywhere triggers a submit, and each matching action submits again.
        viewModelScope.launch {
            actionFlowReceiver.flow.collect { uri ->
                if (uri.toString().contains("apply_cvv")) {
                    submitCvv()
                }
            }
        }
    }

    /**
     * Called by the rendered input. Besides switching the button, it stores this input so the
     * submit steps can reach it. The analytics event is reported on every call, even when validity
     * has not changed.
     */
    fun onValidityChanged(isValid: Boolean, cvvInput: DkCvvInput) {
        this.cvvInput = cvvInput
        if (isValid) {
            _buttonState.value = ButtonState.Enabled()
            PaymentAnalytics.events.cvvInputValid().report()
        } else {
            _buttonState.value = ButtonState.Disabled(null)
            PaymentAnalytics.events.cvvInputInvalid().report()
        }
    }

    fun onBack() {
        _state.postValue(CvvConfirmState.Back)
    }

    /**
     * After this call, startChallenge and onPaymentApiReady skip the input until onValidityChanged
     * supplies one again.
     */
    fun detachCvvInput() {
        cvvInput = null
    }

    private fun loadDivJson() {
        viewModelScope.launch {
            _state.postValue(CvvConfirmState.LoadJsonState.Loading)
            // arguments is a mutable property, so the compiler cannot smart-cast it, and each
            // branch casts it explicitly.
            val cardInfo = when (arguments) {
                is CvvScreenArguments.Challenge -> {
                    val challengeArguments = arguments as CvvScreenArguments.Challenge
                    CvvCardInfo(challengeArguments.paymentSystem, challengeArguments.account)
                }
                is CvvScreenArguments.ForceCvv -> {
                    val forceCvvArguments = arguments as CvvScreenArguments.ForceCvv
                    buildCardInfo(forceCvvArguments.card)
                }
            }
            // The fetch sits outside the try, so only render failures, such as a missing
            // "templates" or "card" object, switch to the fallback layout.
            val json = fetchCvvConfirmUseCase.fetchDivJson(cardInfo)
            try {
                renderDivJson(json)
                PaymentAnalytics.events.loadDivCard(DivCardForAnalytics.CVV).asSuccess().report()
            } catch (e: Throwable) {
                // The fetched layout could not be rendered, use the fallback one instead
                val fallbackJson = fetchCvvConfirmUseCase.fetchFallbackDivJson(cardInfo)
                renderDivJson(fallbackJson)
                // The error event uses the exception message, or the exception's string form when
                // the message is null.
                PaymentAnalytics.events.loadDivCard(DivCardForAnalytics.CVV).asError(e.message ?: e.toString()).report()
            }
        }
    }

    /**
     * When the card has family info, the localized family-pay title replaces the payment system
     * name. The account keeps its last four characters, so "1234567890123456" becomes "3456"; a
     * shorter account is kept whole.
     */
    private fun buildCardInfo(card: PaymentMethod.Card): CvvCardInfo {
        val bnplTitle = if (card.familyInfo != null) {
            resourceProvider.getString(R.string.paymentsdk_prebuilt_family_pay_title)
        } else {
            null
        }
        val paymentSystem = bnplTitle ?: card.paymentSystem.toCardPaymentSystemName()
        val account = card.account.takeLast(4)
        return CvvCardInfo(paymentSystem, account)
    }

    private fun submitCvv() {
        // Loading is posted before either path. On the challenge path, this class posts no later
        // state; the outcome is left to the input.
        _state.postValue(CvvConfirmState.Loading)
        when (arguments) {
            is CvvScreenArguments.Challenge -> startChallenge()
            is CvvScreenArguments.ForceCvv -> payByCard((arguments as CvvScreenArguments.ForceCvv).card)
        }
    }

    /**
     * Gives the input the API injected at construction, then resets it.
     */
    private fun startChallenge() {
        cvvInput?.setPaymentApi(paymentApi)
        cvvInput?.reset()
    }

    private fun payByCard(card: PaymentMethod.Card) {
        // The lambda hands the API to the input as soon as the coordinator provides it, which
        // happens before the final result arrives through the Result object below.
        coordinator.payByCard(
            card,
            { api ->
                onPaymentApiReady(api)
            },
            null,
            object : Result<PaymentPollingResult, PaymentKitError> {
                override fun onFailure(error: PaymentKitError) {
                    // Network errors get an internet-specific title and every other kind gets a
                    // generic one; both use the same subtitle.
                    val (titleId, subtitleId) = when (error.kind) {
                        PaymentKitError.Kind.network -> {
                            Pair(R.string.paymentsdk_something_wrong_with_internet_error_title, R.string.paymentsdk_try_now_or_later)
                        }
                        else -> {
                            Pair(R.string.paymentsdk_something_went_wrong, R.string.paymentsdk_try_now_or_later)
                        }
                    }
                    _state.value = CvvConfirmState.Error(titleId, subtitleId)
                }

                override fun onSuccess(value: PaymentPollingResult) {
                    _state.value = CvvConfirmState.SuccessPay(textProvider.paymentSuccess)
                }
            },
        )
    }

    private fun onPaymentApiReady(api: PaymentApi) {
        cvvInput?.setPaymentApi(api)
        cvvInput?.requestFocus()
    }

    /**
     * getJSONObject throws JSONException when "templates" or "card" is missing or is not an
     * object. loadDivJson catches that exception to switch to the fallback layout.
     */
    private fun renderDivJson(json: JSONObject) {
        val templates = json.getJSONObject("templates")
        val card = json.getJSONObject("card")
        val divDataForRendering = DivDataForRendering(templates, card)
        _state.postValue(CvvConfirmState.LoadJsonState.Success(divDataForRendering))
    }
}
