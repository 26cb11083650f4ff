/*
 * Drives a three-field card form in which the card number field, once valid, shrinks to a narrow
 * masked width to reveal the expiration date and CVN fields, and widens again when the form
 * returns to number entry. Callbacks from each input go through companion handlers back to the
 * controller, which moves a four-value state only through setState. setState runs the width
 * animations, moves focus, and tells the state listener the old and new state before storing the
 * new one. updateErrorMessage picks the error text from the inputs' error flags and the current
 * state, shows it, and reports it as an InputEvent.Error. createNewCard yields a NewCard only when
 * all three inputs are valid.
 */
package com.yandex.payment.sdk.ui.logic

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.isVisible
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.utils.toCardPaymentSystem
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.CardInput.State.CARD_DETAILS
import com.yandex.payment.sdk.ui.CardInput.State.CARD_DETAILS_VALID
import com.yandex.payment.sdk.ui.CardInput.State.CARD_NUMBER
import com.yandex.payment.sdk.ui.CardInput.State.CARD_NUMBER_VALID
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.databinding.PaymentsdkCardInputViewImplBinding
import com.yandex.payment.sdk.ui.view.card.CardNumberInput
import com.yandex.payment.sdk.ui.view.card.CvnInput
import com.yandex.payment.sdk.ui.view.card.ExpirationDateInput
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.xplat.payment.sdk.CardType
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics
import com.yandex.xplat.payment.sdk.maskCardNumberKeepBin

/**
 * The validators are handed to each input in init and not kept; enableDebranding is passed to the
 * card number input at construction.
 */
internal class CardInputViewController(
    private val binding: PaymentsdkCardInputViewImplBinding,
    validators: CardValidators,
    cameraCardScanner: CameraCardScanner?,
    private val enableDebranding: Boolean
) {
    private val cardNumberInput: CardNumberInput = binding.paymentsdkPrebuiltCardNumberInput
    private var expirationDateInput: ExpirationDateInput = binding.paymentsdkPrebuiltExpirationDateInput

    private var cvnInput: CvnInput = binding.paymentsdkPrebuiltCvnInput

    /**
     * Each listener is replaced, not chained, by its setter; null means nobody is notified.
     */
    private var cardNumberListener: ((String?) -> Unit)? = null
    private var cardTypeListener: ((CardPaymentSystem) -> Unit)? = null
    private var onStateChangeListener: ((CardInput.State, CardInput.State) -> Unit)? = null

    /**
     * Copied into every NewCard built by createNewCard.
     */
    private var saveCard = false

    /**
     * Changed only in setState, which ignores a request for the state already held.
     */
    private var state: CardInput.State = CardInput.State.CARD_NUMBER

    private val cardScannerView: ImageView = binding.paymentsdkPrebuiltCardScanner
    private val cardScannerHandler = CardScannerHandler()
    /**
     * Used both as the length of the width animations and as the delay in setExternalData, so a
     * delayed fill waits one full expand animation.
     */
    private val animationDuration: Long = binding.root.resources.getInteger(R.integer.paymentsdk_prebuilt_card_number_animation_duration).toLong()

    /**
     * Kept in addition to being forwarded to the inputs so the controller can emit its own
     * Complete and Error events.
     */
    private var inputEventListener: ((InputEvent) -> Unit)? = null

    /**
     * Decides whether collapsing hides, and expanding re-shows, the scanner icon and its spacer.
     */
    private var scannerEnabled = false
    /**
     * Held so an expand can strip the collapse's end listener and cancel it; otherwise a collapse
     * ending mid-expand would pin the collapsed width and mask the number again.
     */
    private var collapseAnimator: ValueAnimator? = null
    /**
     * Each lambda captures this controller and passes it to a companion handler, so the handlers
     * reach private state without being members.
     */
    init {
        cardNumberInput.enableDebranding = this.enableDebranding
        cardNumberInput.validator = validators.numberValidator
        cardNumberInput.onFinish = {
            handleCardNumberFinished(this, it)
        }
        cardNumberInput.onCardTypeChangedListener = {
            handleCardTypeChanged(this, it)
        }
        cardNumberInput.onFocus = {
            handleCardNumberFocus(cardNumberInput, this)
        }
        cardNumberInput.callback = {
            handleCardNumberCallback(this)
        }

        cardNumberInput.onKeyboardAction = {
            handleCardNumberKeyboardAction(this)
        }

        expirationDateInput.validator = validators.expirationDateValidator
        expirationDateInput.callback = {
            handleExpirationDateFinished(this, it)
        }
        expirationDateInput.onKeyboardAction = {
            handleExpirationDateKeyboardAction(this)
        }

        cvnInput.validator = validators.cvnValidator
        cvnInput.callback = {
            handleCvnFinished(this)
        }

        this.scannerEnabled = false
        cardScannerView.isVisible = false
        cardScannerView.setOnClickListener {
            handleScannerClick(this, it)
        }
    }

    /**
     * When the details are showing, all three fields are cleared and the form returns to
     * CARD_NUMBER, which starts the expand animation; the values are filled only after
     * animationDuration, once the number field has had time to widen. In either number state the
     * values are filled at once.
     */
    fun setExternalData(card: String, date: String) {
        if (state == CARD_DETAILS || state == CARD_DETAILS_VALID) {
            expirationDateInput.reset()
            cvnInput.reset()
            cardNumberInput.clear()
            setState(CARD_NUMBER)
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable {
                    setExternalDataDelayed(this, card, date)
                },
                animationDuration
            )
        } else {
            setExternalPreparedValues(card, date)
        }
    }

    /**
     * Only acts from CARD_NUMBER_VALID. If date and CVN are already valid, for example after going
     * back to edit the number, it goes straight to CARD_DETAILS_VALID and focuses the CVN;
     * otherwise it goes to CARD_DETAILS and refreshes the error text.
     */
    fun moveToDetailsIfValid() {
        if (state == CARD_NUMBER_VALID) {
            if (expirationDateInput.isValid && cvnInput.isValid) {
                setState(CARD_DETAILS_VALID)
                cvnInput.focus()
            } else {
                setState(CARD_DETAILS)
                updateErrorMessage()
            }
        }
    }

    /**
     * Date and CVN are cleared before the state change; setState(CARD_NUMBER) expands the number
     * field only when the form was in a details state.
     */
    fun reset() {
        expirationDateInput.reset()
        cvnInput.reset()
        setState(CARD_NUMBER)
        cardNumberInput.reset()
    }

    fun setCardTypeListener(listener: ((CardPaymentSystem) -> Unit)?) {
        this.cardTypeListener = listener
    }

    /**
     * Each input gets its own forwarding lambda, and the stored copy receives the events the
     * controller raises itself.
     */
    fun setInputEventListener(listener: (InputEvent) -> Unit) {
        cardNumberInput.setInputEventListener {
            listener(it)
        }
        expirationDateInput.inputEventListener = {
            listener(it)
        }
        cvnInput.setInputEventListener {
            listener(it)
        }
        this.inputEventListener = listener
    }

    fun setCardNumberListener(listener: ((String?) -> Unit)?) {
        this.cardNumberListener = listener
    }

    fun setStateChangeListener(listener: ((CardInput.State, CardInput.State) -> Unit)?) {
        this.onStateChangeListener = listener
    }

    fun setSaveCard(saveCard: Boolean) {
        this.saveCard = saveCard
    }

    /**
     * The two detail fields and both spacers around them are always shown or hidden together.
     */
    private fun setDetailsVisibility(visible: Boolean) {
        binding.paymentsdkPrebuiltExpirationDateInput.isVisible = visible
        binding.paymentsdkPrebuiltCvnInput.isVisible = visible
        binding.paymentsdkPrebuiltExpirationDateToCvnSpace.isVisible = visible
        binding.paymentsdkPrebuiltCardNumberToExpirationDateSpace.isVisible = visible
    }

    /**
     * Example: CARD_NUMBER_VALID to CARD_DETAILS collapses the number field; CARD_DETAILS_VALID to
     * CARD_NUMBER expands it; CARD_NUMBER to CARD_NUMBER_VALID or CARD_DETAILS to
     * CARD_DETAILS_VALID only notifies the listener.
     */
    fun setState(newState: CardInput.State) {
        if (newState == state) return

        val fromNumberToDetails = (newState == CARD_DETAILS || newState == CARD_DETAILS_VALID) && (state == CARD_NUMBER || state == CARD_NUMBER_VALID)

        if (fromNumberToDetails) {
            animateCardNumberCollapse()

            // Focus goes to the CVN when the date is already valid, so a returning user lands on
            // the first field still to fill.
            cardNumberInput.onExit()
            if (expirationDateInput.isValid) {
                cvnInput.focus()
            } else {
                expirationDateInput.focus()
            }
        } else if (!(newState == CARD_DETAILS || newState == CARD_DETAILS_VALID) && !(state == CARD_NUMBER || state == CARD_NUMBER_VALID)) {
            animateCardNumberExpand()
        }

        // The listener runs before the assignment, so during the callback the field still holds
        // the old state.
        onStateChangeListener?.let {
            it(state, newState)
        }
        state = newState
    }

    /**
     * All three inputs valid gives CARD_DETAILS_VALID, anything else CARD_DETAILS; the error text
     * is then recomputed against that state.
     */
    private fun updateStateAndError() {
        setState(if (cardNumberInput.isValid && expirationDateInput.isValid && cvnInput.isValid) {
            CARD_DETAILS_VALID
        } else {
            CARD_DETAILS
        })
        updateErrorMessage()
    }

    /**
     * Uses the same focus choice as setState: in CARD_DETAILS the CVN is focused only when the
     * date is already valid.
     */
    fun focusCurrentInput() {
        when (state) {
            CARD_NUMBER -> cardNumberInput.request()
            CARD_NUMBER_VALID -> cardNumberInput.request()
            CARD_DETAILS -> {
                if (expirationDateInput.isValid) {
                    cvnInput.focus()
                } else {
                    expirationDateInput.focus()
                }
            }
            CARD_DETAILS_VALID -> cvnInput.focus()
        }
    }

    /**
     * Returns null unless all three inputs are valid; the bank is always recorded as UnknownBank.
     */
    fun createNewCard(): NewCard? {
        return if (cardNumberInput.isValid && expirationDateInput.isValid && cvnInput.isValid) {
            NewCard(
                cardNumber = cardNumberInput.getCardNumber(),
                expirationMonth = expirationDateInput.expirationMonth,
                expirationYear = expirationDateInput.expirationYear,
                cvn = cvnInput.getCvn(),
                saveCard = saveCard,
                bankName = BankName.UnknownBank
            )
        } else {
            null
        }
    }

    /**
     * The detail fields become visible before the animation starts so they appear while the number
     * field shrinks from its current measured width to the collapsed dimension.
     */
    private fun animateCardNumberCollapse() {
        setDetailsVisibility(true)
        if (scannerEnabled) {
            binding.paymentsdkPrebuiltCardScanner.isVisible = false
            binding.paymentsdkPrebuiltCardNumberToScannerSpace.isVisible = false
        }

        val max = binding.paymentsdkPrebuiltCardNumberInput.width
        val min = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_card_number_input_collapsed_width)
        val anim = ValueAnimator.ofInt(max, min)
        collapseAnimator = anim
        anim.duration = animationDuration
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { valueAnimator ->
            val layoutParams = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
            val width = valueAnimator.animatedValue as Int
            layoutParams.width = width
            // Reassigning layoutParams makes the view lay out again with the new width on each
            // animation frame.
            binding.paymentsdkPrebuiltCardNumberInput.layoutParams = layoutParams
        }
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            // Pins the exact collapsed width and switches the number display to MASKED only once
            // the shrink has finished.
            override fun onAnimationEnd(animation: Animator?) {
                val layoutParams = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
                layoutParams.width = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_card_number_input_collapsed_width)
                binding.paymentsdkPrebuiltCardNumberInput.layoutParams = layoutParams

                binding.paymentsdkPrebuiltCardNumberInput.state = CardNumberInput.State.MASKED
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    /**
     * The pending collapse is stripped and cancelled first, then the details and error text are
     * hidden and the number is shown in FULL right away, before widening from its current width to
     * the expanded dimension.
     */
    private fun animateCardNumberExpand() {
        collapseAnimator?.removeAllListeners()
        collapseAnimator?.cancel()
        collapseAnimator = null
        setDetailsVisibility(false)
        binding.paymentsdkPrebuiltErrorText.isVisible = false
        binding.paymentsdkPrebuiltCardNumberInput.state = CardNumberInput.State.FULL

        val min = binding.paymentsdkPrebuiltCardNumberInput.width
        val max = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_card_number_input_expanded_width)
        val anim = ValueAnimator.ofInt(min, max)
        anim.duration = animationDuration
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { valueAnimator ->
            val layoutParams = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
            val width = valueAnimator.animatedValue as Int
            layoutParams.width = width
            binding.paymentsdkPrebuiltCardNumberInput.layoutParams = layoutParams
        }
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            // Pins the exact expanded width; the scanner icon returns only after the field is at
            // full width, and only when scannerEnabled.
            override fun onAnimationEnd(animation: Animator?) {
                val layoutParams = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
                layoutParams.width = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_card_number_input_expanded_width)
                binding.paymentsdkPrebuiltCardNumberInput.layoutParams = layoutParams

                if (scannerEnabled) {
                    binding.paymentsdkPrebuiltCardScanner.isVisible = true
                    binding.paymentsdkPrebuiltCardNumberToScannerSpace.isVisible = true
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    companion object {
        /**
         * Valid: a Complete event is sent, the state becomes CARD_NUMBER_VALID, and the number
         * listener gets the number masked by maskCardNumberKeepBin. Invalid: the state falls back
         * to CARD_NUMBER and the listener gets null.
         */
        private fun handleCardNumberFinished(controller: CardInputViewController, valid: Boolean) {
            if (valid) {
                controller.inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.CARD_NUMBER))
                controller.setState(CARD_NUMBER_VALID)
                controller.cardNumberListener?.invoke(maskCardNumberKeepBin(controller.cardNumberInput.getCardNumber()))
            } else {
                controller.setState(CARD_NUMBER)
                controller.cardNumberListener?.invoke(null)
            }
        }

        private fun handleCardTypeChanged(
            controller: CardInputViewController,
            cardType: CardType
        ) {
            // The CVN input is updated before the outside listener receives the payment system
            // mapped through toCardPaymentSystem.
            controller.cvnInput.setCardType(cardType)
            controller.cardTypeListener?.invoke(cardType.paymentSystem.toCardPaymentSystem())
        }

        private fun handleCardNumberFocus(
            input: CardNumberInput,
            controller: CardInputViewController
        ) {
            // Posting defers the state change to a later pass of the main loop instead of running
            // it inside the focus callback.
            Handler(Looper.getMainLooper()).post { applyCardNumberFocus(input, controller) }
        }

        private fun applyCardNumberFocus(
            input: CardNumberInput,
            controller: CardInputViewController
        ) {
            // Focusing the number field while in a details state moves to a number state, which
            // expands the field; a valid number gives CARD_NUMBER_VALID.
            controller.setState(if (input.isValid) CARD_NUMBER_VALID else CARD_NUMBER)
        }

        private fun handleCardNumberCallback(controller: CardInputViewController) {
            controller.updateErrorMessage()
        }

        private fun handleCardNumberKeyboardAction(controller: CardInputViewController) {
            controller.moveToDetailsIfValid()
        }

        /**
         * Focus moves to the CVN only when both the input's own isValid and the callback flag are
         * true; a Complete event is sent whenever the date is valid, and the state and error text
         * are recomputed in every case.
         */
        private fun handleExpirationDateFinished(
            controller: CardInputViewController,
            valid: Boolean
        ) {
            val dateValid = controller.expirationDateInput.isValid
            if (dateValid && valid) {
                controller.cvnInput.focus()
            }
            if (dateValid) {
                controller.inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.EXPIRATION_DATE))
            }
            controller.updateStateAndError()
        }

        private fun handleExpirationDateKeyboardAction(controller: CardInputViewController) {
            controller.cvnInput.focus()
        }

        /**
         * Complete is reported only for a valid CVN, but the state and error text are recomputed
         * on every callback.
         */
        private fun handleCvnFinished(controller: CardInputViewController) {
            if (controller.cvnInput.isValid) {
                controller.inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.CVN))
            }
            controller.updateStateAndError()
        }

        private fun handleScannerClick(controller: CardInputViewController, view: View) {
            // Card scanning is disabled, so clicks are ignored.
        }

        /**
         * Runs from the Handler posted in setExternalData after the expand delay.
         */
        private fun setExternalDataDelayed(controller: CardInputViewController, card: String, date: String) {
            controller.setExternalPreparedValues(card, date)
        }
    }

    /**
     * Only the number and date are filled; the CVN is left as it is.
     */
    private fun setExternalPreparedValues(card: String, date: String) {
        cardNumberInput.setExternalPreparedNumber(card)
        expirationDateInput.setExternalDate(date)
    }

    private inner class CardScannerHandler

    /**
     * In number states only the number error counts; in details states only date and CVN errors
     * count. Example: in CARD_DETAILS with both CVN and date flagged, the combined date-and-code
     * message is chosen. Any chosen message is sent as InputEvent.Error on every call and shown;
     * no message hides the error text.
     */
    fun updateErrorMessage() {
        val cvnInvalid = cvnInput.hasError
        val expirationDateInvalid = expirationDateInput.hasError
        val cardNumberInvalid = cardNumberInput.hasError

        val errorMessageId = if (state == CARD_NUMBER || state == CARD_NUMBER_VALID) {
            if (cardNumberInvalid) {
                R.string.paymentsdk_prebuilt_wrong_card_number_try_again_message
            } else {
                null
            }
        } else {
            if (cvnInvalid && expirationDateInvalid) {
                R.string.paymentsdk_prebuilt_wrong_date_and_code_try_again_message
            } else if (cvnInvalid) {
                R.string.paymentsdk_prebuilt_wrong_code_try_again_message
            } else if (expirationDateInvalid) {
                R.string.paymentsdk_prebuilt_wrong_date_try_again_message
            } else {
                null
            }
        }

        errorMessageId?.let {
            val message = binding.root.context.resources.getString(it)
            inputEventListener?.invoke(InputEvent.Error(message))
            binding.paymentsdkPrebuiltErrorText.text = message
            binding.paymentsdkPrebuiltErrorText.isVisible = true
        } ?: kotlin.run {
            binding.paymentsdkPrebuiltErrorText.isVisible = false
        }
    }
}
