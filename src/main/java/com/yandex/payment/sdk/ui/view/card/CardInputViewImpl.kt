/*
 * A card-entry view that hands all field logic to a controller built in setup and forwards
 * listener registration, resets, focus and validation to it. setup must run before any other
 * member is used, because controller, eventReporter and cardInputMode are lateinit and throw if
 * read earlier. Input events from the controller become analytics events tagged with the mode's
 * scenario. submitCard asks the controller for a card and, if one comes back, saves it in BindOnly
 * mode or binds it in PayAndBind mode.
 */
package com.yandex.payment.sdk.ui.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.core.utils.toCardValidators
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.CardInputMode
import com.yandex.payment.sdk.ui.CardInputView
import com.yandex.payment.sdk.ui.asInternalPaymentApi
import com.yandex.payment.sdk.ui.toScenario
import com.yandex.payment.sdk.ui.databinding.PaymentsdkCardInputViewImplBinding
import com.yandex.payment.sdk.ui.logic.CardInputViewController
import com.yandex.payment.sdk.ui.logic.InputEvent
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics

internal class CardInputViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardInputView(context, attrs, defStyleAttr) {
    private lateinit var controller: CardInputViewController
    private lateinit var cardInputMode: CardInputMode
    private lateinit var eventReporter: ExtendedEventReporter
    private val binding = PaymentsdkCardInputViewImplBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Stays null until setPaymentApi is called, and then submitCard still builds the card but
     * sends it nowhere.
     */
    private var paymentApi: PaymentApi? = null

    override val mode: CardInputMode
        get() = cardInputMode

    override fun setMaskedCardNumberListener(listener: ((String) -> Unit)?) {
        // Null numbers from the controller are dropped, so the caller's listener only ever
        // receives non-null strings.
        controller.setCardNumberListener { number -> number?.let { listener?.invoke(it) } }
    }

    override fun setCardPaymentSystemListener(listener: ((CardPaymentSystem) -> Unit)?) {
        controller.setCardTypeListener(listener)
    }

    override fun setOnStateChangeListener(listener: ((CardInput.State) -> Unit)?) {
        // Runs on every controller state change: the analytics check comes first, then the
        // caller's listener, which may be null, gets the new state.
        controller.setStateChangeListener { oldState, newState ->
            // Report the step from a valid card number to the card details
            if (mode == CardInputMode.PayAndBind) {
                if (newState != oldState) {
                    // Only this one transition counts; for example, CARD_NUMBER_VALID to
                    // CARD_DETAILS in BindOnly mode reports nothing.
                    if (newState == CardInput.State.CARD_DETAILS && oldState == CardInput.State.CARD_NUMBER_VALID) {
                        eventReporter.reportEvent(
                            PaymentAnalytics.events.cardDetailsOpened(mode.toScenario())
                        )
                    }
                }
            }
            listener?.invoke(newState)
        }
    }

    override fun clearCard() {
        controller.reset()
    }

    override fun showCardError() {
        controller.updateErrorMessage()
    }

    override fun requestCardFocus() {
        controller.focusCurrentInput()
    }

    override fun clearInput() {
        controller.reset()
    }

    /**
     * Like clearCard and clearInput, this just calls controller.reset.
     */
    override fun setCardForbiddenState() {
        controller.reset()
    }

    override fun validate() {
        controller.moveToDetailsIfValid()
    }

    override fun setNfcCardAndDate(card: String, date: String) {
        controller.setExternalData(card, date)
    }

    override fun submitCard() {
        // A null result from createNewCard means no API call is made.
        controller.createNewCard()?.let { card ->
            when (cardInputMode) {
                CardInputMode.BindOnly -> {
                    // The safe calls skip the save when no API is set or the conversion yields
                    // null.
                    paymentApi?.asInternalPaymentApi()?.saveCard(card)
                }

                CardInputMode.PayAndBind -> {
                    paymentApi?.asInternalPaymentApi()?.bindCard(card)
                }
            }
        }
    }

    override fun setPaymentApi(api: PaymentApi?) {
        paymentApi = api
    }

    override fun setSaveCardOnPayment(save: Boolean) {
        controller.setSaveCard(save)
    }

    /**
     * Must run before any other member is used, since it assigns all three lateinit fields.
     */
    fun setup(
        mode: CardInputMode,
        validationConfig: CardValidationConfig,
        cameraCardScanner: CameraCardScanner?,
        eventReporter: ExtendedEventReporter,
        isDebrandingEnabled: Boolean
    ) {
        this.eventReporter = eventReporter
        // Each setup call builds a new controller, so listeners registered on the previous
        // controller are not carried over and must be set again.
        this.controller = CardInputViewController(
            binding = binding,
            validators = validationConfig.toCardValidators(),
            cameraCardScanner = cameraCardScanner,
            enableDebranding = isDebrandingEnabled
        ).also {
            // Inside this lambda mode is the setup parameter, not the property, so the scenario is
            // fixed at setup time.
            it.setInputEventListener { event ->
                when (event) {
                    is InputEvent.FocusChange -> eventReporter.reportEvent(
                        PaymentAnalytics.events.textFieldFocusChanged(event.input, event.focus, mode.toScenario())
                    )

                    is InputEvent.TextChange -> eventReporter.reportEvent(
                        PaymentAnalytics.events.textFieldTextChanged(event.input, mode.toScenario())
                    )

                    is InputEvent.Complete -> when (event.input) {
                        TextFieldNameForAnalytics.CARD_NUMBER -> eventReporter.reportEvent(
                            PaymentAnalytics.events.cardNumberCompleted(mode.toScenario())
                        )

                        TextFieldNameForAnalytics.CVN -> eventReporter.reportEvent(
                            PaymentAnalytics.events.cvnCompleted(mode.toScenario())
                        )

                        TextFieldNameForAnalytics.EXPIRATION_DATE -> eventReporter.reportEvent(
                            PaymentAnalytics.events.expirationDateCompleted(mode.toScenario())
                        )

                        // Completion of these fields is not reported.
                        TextFieldNameForAnalytics.EMAIL,
                        TextFieldNameForAnalytics.SCANNER -> Unit
                    }

                    is InputEvent.Error -> eventReporter.reportEvent(
                        PaymentAnalytics.events.inputError(event.error)
                    )

                    is InputEvent.ButtonPressed,
                    is InputEvent.ButtonAvailable -> Unit
                }
                // Makes the lambda return Unit whatever the when expression evaluates to.
                Unit
            }
        }
        // Assigned last, so the mode property and setOnStateChangeListener's analytics check would
        // throw if reached before setup finishes.
        this.cardInputMode = mode
    }
}
