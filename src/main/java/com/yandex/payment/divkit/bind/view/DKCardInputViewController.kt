/*
 * Drives a card entry form made of three child inputs: card number, expiration date and CVN. It
 * keeps a four-value state that moves between a card-number phase and a details phase. Callbacks
 * from the child inputs feed into updateState. Moving into the details phase shrinks the number
 * field with an animation and shows the date and CVN fields. Moving back widens it again and hides
 * them. Validity, error, mask, card-type and analytics changes go out through optional listeners
 * that the host sets with the public setters.
 */
package com.yandex.payment.divkit.bind.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.utils.toCardPaymentSystem
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkCardInputViewImplBinding
import com.yandex.payment.sdk.ui.CardInput
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.logic.InputEvent
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.ButtonNameForAnalytics
import com.yandex.xplat.payment.sdk.CardPaymentSystem
import com.yandex.xplat.payment.sdk.CardType
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics
import com.yandex.xplat.payment.sdk.maskCardNumberKeepBin

internal class DKCardInputViewController(
    private val binding: PaymentsdkDkCardInputViewImplBinding,
    validators: CardValidators,
    cameraCardScanner: CameraCardScanner,
    enableDebranding: Boolean,
    private val noCvvMirEnabled: Boolean,
    isCardScannerEnabled: Boolean
) {


    private inner class CardScannerHandler

    /**
     * These views come from the binding and stay fixed for the controller's lifetime; every
     * callback below reads them directly.
     */
    private val cardNumberInput = binding.paymentsdkPrebuiltCardNumberInput
    private var expirationDateInput: DKExpirationDateInput = binding.paymentsdkPrebuiltExpirationDateInput
    private var cvnInput: DKCvnInput = binding.paymentsdkPrebuiltCvnInput
    private val scannerImageView: ImageView = binding.paymentsdkPrebuiltCardNumberInput.getScannerImageView()
    private val clearInputView: ImageView = binding.paymentsdkPrebuiltCardNumberInput.getClearInputView()

    private val debrandingEnabled: Boolean = enableDebranding

    private val cardScannerHandler: CardScannerHandler = CardScannerHandler()

    /**
     * The same duration times both the collapse and expand animations, and also the delay in
     * setPreparedValues.
     */
    private val animationDuration: Long =
        binding.root.resources.getInteger(R.integer.paymentsdk_prebuilt_card_number_animation_duration)
            .toLong()

    /**
     * The form starts in the card-number phase; updateState is the only place that changes it
     * after this.
     */
    private var state: CardInput.State = CardInput.State.CARD_NUMBER

    private var stateChangeListener: ((CardInput.State, CardInput.State) -> Unit)? = null
    private var errorStateListener: ((InputErrorState) -> Unit)? = null
    private var cardMaskListener: ((String?) -> Unit)? = null
    private var cardTypeListener: ((CardPaymentSystem) -> Unit)? = null

    private var inputEventListener: ((InputEvent) -> Unit)? = null

    private var saveCard: Boolean = false

    private var scannerAvailable = false

    /**
     * Holds the running collapse animation so that expandCardNumber can cancel it; the expand
     * animation is never stored here.
     */
    private var collapseAnimator: ValueAnimator? = null

    init {
        cardNumberInput.setEnableDebranding(debrandingEnabled)

        cardNumberInput.setValidator(validators.numberValidator)
        cardNumberInput.setOnFinish { onCardNumberFinished(it) }
        cardNumberInput.setOnEmpty { onCardNumberEmpty(it) }
        cardNumberInput.setOnCardTypeChangedListener { onCardTypeChanged(it) }
        cardNumberInput.setOnFocus { onCardNumberFocus(cardNumberInput) }
        cardNumberInput.setCallback { onCardNumberUpdated() }
        cardNumberInput.setOnKeyboardAction { onCardNumberKeyboardAction() }

        expirationDateInput.setValidator(validators.expirationDateValidator)
        expirationDateInput.setCallback { onExpirationDateChanged(it) }
        expirationDateInput.setOnKeyboardAction { onExpirationDateKeyboardAction() }

        cvnInput.setValidator(validators.cvnValidator)
        cvnInput.setNoCvvMirEnabled(noCvvMirEnabled)
        cvnInput.setCallback { onCvnChanged() }
        cvnInput.setOnKeyboardAction { onCvnKeyboardAction() }

        // The clear button starts visible only when the number field already has digits; after
        // this, onCardNumberEmpty and the end of the expand animation keep it in step.
        clearInputView.visibility = if (cardNumberInput.getCardNumber().isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        clearInputView.setOnClickListener { onClearInputClick(it) }

        // The scanner button starts hidden; onCardNumberEmpty and the expand animation only show
        // it while scannerAvailable is true.
        scannerAvailable = false
        scannerImageView.visibility = View.GONE
        scannerImageView.setOnClickListener { onScannerButtonClick(it) }
    }

    /**
     * Picks a single error to report, in priority order. A number error counts only while the
     * card-number phase is active, so a bad number is not reported while the details fields are
     * shown. After that come date and CVN together, then CVN alone, then date alone. For example,
     * in CARD_DETAILS with both date and CVN flagged, the result is WrongDateCvv.
     */
    private fun notifyErrorState() {
        val cvvError = cvnInput.hasError
        val validityPeriodError = expirationDateInput.hasError
        val cardError = cardNumberInput.hasError

        val errorState = when {
            isCardNumberState() && cardError -> InputErrorState.WrongNumber
            cvvError && validityPeriodError -> InputErrorState.WrongDateCvv
            cvvError -> InputErrorState.WrongCvv
            validityPeriodError -> InputErrorState.WrongDate
            else -> InputErrorState.None
        }
        errorStateListener?.invoke(errorState)
    }

    private fun hideKeyboard(view: View) {
        // The safe cast and null-safe call make this a no-op if the input method service cannot be
        // obtained.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun isCardNumberState(): Boolean {
        return (state == CardInput.State.CARD_NUMBER || state == CardInput.State.CARD_NUMBER_VALID)
    }

    /**
     * A finished number moves to CARD_NUMBER_VALID and sends the masked number; an unfinished one
     * goes back to CARD_NUMBER and clears the mask with null.
     */
    private fun onCardNumberFinished(isFinished: Boolean) {
        if (isFinished) {
            inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.CARD_NUMBER))
            updateState(CardInput.State.CARD_NUMBER_VALID)
            cardMaskListener?.invoke(maskCardNumberKeepBin(cardNumberInput.getCardNumber()))
        } else {
            updateState(CardInput.State.CARD_NUMBER)
            cardMaskListener?.invoke(null)
        }
    }

    private fun onCardNumberEmpty(isEmpty: Boolean) {
        // The clear and scanner buttons never show together: clear appears for a non-empty field,
        // the scanner only for an empty one with scannerAvailable true.
        clearInputView.visibility = if (!isEmpty) View.VISIBLE else View.GONE

        scannerImageView.visibility = if (isEmpty && scannerAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onCardTypeChanged(cardType: CardType) {
        // The card type is passed to the CVN input, which bases its validation on it.
        cvnInput.setCardType(cardType)
        cardTypeListener?.invoke(cardType.paymentSystem.toCardPaymentSystem())
    }

    private fun onCardNumberFocus(cardNumberView: DKCardNumberInput) {
        // The validity check and state change are posted to the main looper, so they run after the
        // current focus callback has returned. Focusing the number field while in the details
        // phase therefore expands it again.
        Handler(Looper.getMainLooper()).post {
            val newState = if (cardNumberView.isValid()) {
                CardInput.State.CARD_NUMBER_VALID
            } else {
                CardInput.State.CARD_NUMBER
            }
            updateState(newState)
        }
    }

    private fun onCardNumberUpdated() {
        notifyErrorState()
    }

    private fun onCardNumberKeyboardAction() {
        advanceToNextStep()
    }

    /**
     * Focus jumps to the CVN only when the date is valid and reported finished. The Complete event
     * fires on every change that leaves the date valid, so it can fire more than once.
     */
    private fun onExpirationDateChanged(isFinished: Boolean) {
        val isValid = expirationDateInput.isValid()
        if (isValid && isFinished) {
            cvnInput.focus()
        }
        if (isValid) {
            inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.EXPIRATION_DATE))
        }
        // refreshDetailsState always picks one of the two details states. Any date or CVN change
        // made while in the number phase therefore triggers the collapse.
        refreshDetailsState()
    }

    private fun onExpirationDateKeyboardAction() {
        cvnInput.focus()
    }

    /**
     * Like the date callback, this reports Complete on each valid change, then re-derives the
     * details state.
     */
    private fun onCvnChanged() {
        val isValid = cvnInput.isValid()
        if (isValid) {
            inputEventListener?.invoke(InputEvent.Complete(TextFieldNameForAnalytics.CVN))
        }
        refreshDetailsState()
    }

    private fun onCvnKeyboardAction() {
        hideKeyboard(binding.root)
    }

    private fun onClearInputClick(view: View) {
        // Clearing is expected to make the number field report empty and unfinished through its
        // own callbacks, which hides this button and resets the state.
        cardNumberInput.clearInput()
        cardNumberInput.focus()
    }

    private fun onScannerButtonClick(view: View) {
        inputEventListener?.invoke(InputEvent.ButtonPressed(ButtonNameForAnalytics.SCANNER_BUTTON))
    }

    /**
     * A repeated state returns early, so no animation or listener call happens. Only a change
     * between phases animates: number to details collapses, and details to number expands. Changes
     * within a phase, such as CARD_DETAILS to CARD_DETAILS_VALID, only notify. The listener runs
     * before state is assigned, so getState() called inside it still returns the old value.
     */
    private fun updateState(newState: CardInput.State) {
        val oldState = state
        if (newState == oldState) {
            return
        }

        val areDetailsIncluded = newState == CardInput.State.CARD_DETAILS || newState == CardInput.State.CARD_DETAILS_VALID
        val wasInCardNumberState = oldState == CardInput.State.CARD_NUMBER || oldState == CardInput.State.CARD_NUMBER_VALID

        if (areDetailsIncluded && wasInCardNumberState) {
            collapseCardNumber()
            cardNumberInput.releaseFocus()
            // After the collapse, focus goes to the first details field that still needs input:
            // CVN if the date is already valid, otherwise the date.
            if (expirationDateInput.isValid()) {
                cvnInput.focus()
            } else {
                expirationDateInput.focus()
            }
        } else if (!areDetailsIncluded && !wasInCardNumberState) {
            expandCardNumber()
        }

        stateChangeListener?.invoke(state, newState)
        state = newState
    }

    private fun forwardCardNumberEvent(listener: (InputEvent) -> Unit, event: InputEvent) { listener(event) }
    private fun forwardExpirationDateEvent(listener: (InputEvent) -> Unit, event: InputEvent) { listener(event) }
    private fun forwardCvnEvent(listener: (InputEvent) -> Unit, event: InputEvent) { listener(event) }

    /**
     * All three fields must be valid for CARD_DETAILS_VALID; updateState runs first, so the error
     * check that follows sees the new phase.
     */
    private fun refreshDetailsState() {
        updateState(
            if (cardNumberInput.isValid() && expirationDateInput.isValid() && cvnInput.isValid()) {
                CardInput.State.CARD_DETAILS_VALID
            } else {
                CardInput.State.CARD_DETAILS
            }
        )
        notifyErrorState()
    }

    private fun applyPreparedValues(cardNumber: String, expirationDate: String) {
        cardNumberInput.setExternalPreparedNumber(cardNumber)
        expirationDateInput.setDate(expirationDate)
    }

    private fun setDetailsVisibility(isCollapseMode: Boolean) {
        // The card type is computed again from the current number, taking noCvvMirEnabled into
        // account. When its cvvLength is 0, the CVN field stays hidden even in collapse mode,
        // while the date field and both spacers are shown.
        val cardType = CardType.of(CardType.fromNumber(cardNumberInput.getCardNumber()).paymentSystem, noCvvMirEnabled)
        val isNoCvvCard = cardType.cvvLength == 0

        binding.paymentsdkPrebuiltExpirationDateInput.visibility = if (isCollapseMode) View.VISIBLE else View.GONE
        binding.paymentsdkPrebuiltCvnInput.visibility = if (isCollapseMode.and(!isNoCvvCard)) View.VISIBLE else View.GONE
        binding.paymentsdkPrebuiltExpirationDateToCvnSpace.visibility = if (isCollapseMode) View.VISIBLE else View.GONE
        binding.paymentsdkPrebuiltCardNumberToExpirationDateSpace.visibility = if (isCollapseMode) View.VISIBLE else View.GONE
    }

    /**
     * Sets the details visible before the animation so they lay out next to the shrinking number
     * field. The width animates from the field's current width to the collapsed dimension.
     */
    private fun collapseCardNumber() {
        setDetailsVisibility(true)

        if (scannerAvailable) {
            scannerImageView.visibility = View.GONE
        }

        clearInputView.visibility = View.GONE

        val collapsedWidth = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_dk_card_number_input_collapsed_width)
        val collapseAnimation = ValueAnimator.ofInt(cardNumberInput.width, collapsedWidth)
        collapseAnimator = collapseAnimation
        collapseAnimation.duration = animationDuration
        collapseAnimation.interpolator = DecelerateInterpolator()
        collapseAnimation.addUpdateListener { onCollapseAnimationUpdate(it) }
        collapseAnimation.start()
        collapseAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            // On end, the width is set to the exact collapsed size and the number is switched to
            // its masked display. The same handler can be reached through cancel, which is why
            // expandCardNumber strips the listeners first.
            override fun onAnimationEnd(animator: Animator) {
                val layoutParams = cardNumberInput.layoutParams
                layoutParams.width = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_dk_card_number_input_collapsed_width)
                cardNumberInput.layoutParams = layoutParams
                cardNumberInput.setState(DKCardNumberInput.State.MASKED)
            }
        })
    }

    private fun onCollapseAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams = cardNumberInput.layoutParams
        // ValueAnimator.ofInt yields Int values, so this cast holds; the layout params are
        // reassigned so the new width takes effect.
        layoutParams.width = valueAnimator.animatedValue as Int
        cardNumberInput.layoutParams = layoutParams
    }

    private fun expandCardNumber() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd. Without
        // this, the collapse end handler would re-mask the number and shrink the field after it
        // has been expanded.
        collapseAnimator?.removeAllListeners()
        collapseAnimator?.cancel()
        collapseAnimator = null
        setDetailsVisibility(false)

        // The full number is shown right away, before the widening animation runs.
        cardNumberInput.setState(DKCardNumberInput.State.FULL)

        val expandedWidth = binding.root.resources.getDimensionPixelSize(R.dimen.paymentsdk_prebuilt_dk_card_number_input_expanded_width)
        val expandAnimation = ValueAnimator.ofInt(cardNumberInput.width, expandedWidth)
        expandAnimation.duration = animationDuration
        expandAnimation.interpolator = DecelerateInterpolator()
        expandAnimation.addUpdateListener { onExpandAnimationUpdate(it) }
        expandAnimation.start()
        expandAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                val layoutParams = cardNumberInput.layoutParams
                // At the end, the width goes to MATCH_PARENT rather than the expanded dimension,
                // so the field fills its parent. The clear and scanner buttons are restored under
                // the same exclusive rule as onCardNumberEmpty.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                cardNumberInput.layoutParams = layoutParams

                clearInputView.visibility = if (cardNumberInput.getCardNumber().isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                scannerImageView.visibility = if (clearInputView.visibility == View.VISIBLE || !scannerAvailable) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })
    }

    private fun onExpandAnimationUpdate(animator: ValueAnimator) {
        val layoutParams = cardNumberInput.layoutParams
        layoutParams.width = animator.animatedValue as Int
        cardNumberInput.layoutParams = layoutParams
    }

    /**
     * Moves focus to the field matching the current state. For CARD_DETAILS, this is the date if
     * it is still invalid, otherwise the CVN.
     */
    fun goBack() {
        when (state) {
            CardInput.State.CARD_NUMBER, CardInput.State.CARD_NUMBER_VALID -> cardNumberInput.focus()
            CardInput.State.CARD_DETAILS_VALID -> cvnInput.focus()
            CardInput.State.CARD_DETAILS -> {
                if (expirationDateInput.isValid()) {
                    cvnInput.focus()
                } else {
                    expirationDateInput.focus()
                }
            }
        }
    }

    /**
     * Returns null unless all three fields are valid. The card carries the current saveCard flag
     * and always uses BankName.UnknownBank.
     */
    fun getNewCard(): NewCard? {
        return if (cardNumberInput.isValid() && expirationDateInput.isValid() && cvnInput.isValid()) {
            NewCard(
                cardNumberInput.getCardNumber(),
                expirationDateInput.expirationMonth,
                expirationDateInput.expirationYear,
                cvnInput.getCvn(),
                saveCard,
                BankName.UnknownBank
            )
        } else {
            null
        }
    }

    fun getState(): CardInput.State {
        return state
    }

    /**
     * Only acts from CARD_NUMBER_VALID. If the date and CVN are already valid, it goes straight to
     * CARD_DETAILS_VALID and focuses the CVN. Otherwise it enters CARD_DETAILS, where updateState
     * focuses the first incomplete field, and reports errors. From any other state it just hides
     * the keyboard.
     */
    fun advanceToNextStep() {
        if (state == CardInput.State.CARD_NUMBER_VALID) {
            if (expirationDateInput.isValid() && cvnInput.isValid()) {
                updateState(CardInput.State.CARD_DETAILS_VALID)
                cvnInput.focus()
            } else {
                updateState(CardInput.State.CARD_DETAILS)
                notifyErrorState()
            }
        } else {
            hideKeyboard(binding.root)
        }
    }

    fun reset() {
        // The date and CVN are cleared before the state goes back to CARD_NUMBER, which expands
        // the number field if it was collapsed; the number input is reset last.
        expirationDateInput.clearInput()
        cvnInput.clearInput()
        updateState(CardInput.State.CARD_NUMBER)
        cardNumberInput.reset()
    }

    fun setCardTypeListener(listener: ((CardPaymentSystem) -> Unit)?) {
        cardTypeListener = listener
    }

    fun setErrorStateListener(listener: ((InputErrorState) -> Unit)?) {
        errorStateListener = listener
    }

    /**
     * Each child input's events are forwarded to the same listener. The listener is also stored
     * for this controller's own Complete and ButtonPressed events, and at once told whether the
     * scanner button is available.
     */
    fun setInputEventListener(listener: (InputEvent) -> Unit) {
        cardNumberInput.setInputEventListener { forwardCardNumberEvent(listener, it) }
        expirationDateInput.setInputEventListener { forwardExpirationDateEvent(listener, it) }
        cvnInput.setInputEventListener { forwardCvnEvent(listener, it) }
        inputEventListener = listener
        listener.invoke(InputEvent.ButtonAvailable(scannerAvailable, ButtonNameForAnalytics.SCANNER_BUTTON))
    }

    fun setHelpCallback(helpCallback: (View) -> Unit) {
        cvnInput.setHelpCallback(helpCallback)
    }

    fun setCardMaskListener(listener: ((String?) -> Unit)?) {
        cardMaskListener = listener
    }

    fun setPreparedValues(cardNumber: String, expirationDate: String) {
        // When the details phase is showing, all fields are cleared and the state returns to
        // CARD_NUMBER, which starts the expand animation. The values are applied after
        // animationDuration milliseconds. In the number phase, they are applied immediately.
        if (state == CardInput.State.CARD_DETAILS || state == CardInput.State.CARD_DETAILS_VALID) {
            expirationDateInput.clearInput()
            cvnInput.clearInput()
            cardNumberInput.clearInput()
            updateState(CardInput.State.CARD_NUMBER)
            // Wait for the expand animation before filling in the values
            Handler(Looper.getMainLooper()).postDelayed({ applyPreparedValues(cardNumber, expirationDate) }, animationDuration)
        } else {
            applyPreparedValues(cardNumber, expirationDate)
        }
    }

    fun setStateChangeListener(listener: ((CardInput.State, CardInput.State) -> Unit)?) {
        stateChangeListener = listener
    }

    /**
     * The flag is only read by getNewCard.
     */
    fun setSaveCard(saveCard: Boolean) { this.saveCard = saveCard }
}
