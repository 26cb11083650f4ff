/*
 * Turns raw keyboard input into a spaced card number, tracks the card type from its prefix and
 * reports validity to the card form. Each edit goes through onNumberChanged. It redetects the
 * type, rewrites the text with spaces, recomputes hasError and calls callback, and it calls
 * onFinish only when validity flips. The formatting flag keeps the rewrite from re-entering that
 * path. Focus changes feed analytics and set hasError on leave. state switches between the
 * editable field and a label with the last four digits.
 */
package com.yandex.payment.sdk.ui.view.card

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.ui.databinding.PaymentsdkCardNumberInputBinding
import com.yandex.payment.sdk.ui.logic.InputEvent
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardNumberField
import com.yandex.xplat.payment.sdk.CardPaymentSystemChecker
import com.yandex.xplat.payment.sdk.CardType
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics

/**
 * The card number field of the card form: groups the digits by the detected card type, reports
 * validity through onFinish and, once the form moves on to the details, shows only the last four
 * digits (State.MASKED).
 */
internal class CardNumberInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class State { FULL, MASKED }

    private val binding = PaymentsdkCardNumberInputBinding.inflate(LayoutInflater.from(context), this)
    private val defaultLabel: CharSequence = binding.label.text

    var enableDebranding = false
    var validator: CardFieldValidator<CardNumberField>? = null
    var onFinish: (Boolean) -> Unit = {}
    var onCardTypeChangedListener: (CardType) -> Unit = {}
    var onFocus: () -> Unit = {}
    var callback: () -> Unit = {}
    var onKeyboardAction: () -> Unit = {}

    private var inputEventListener: ((InputEvent) -> Unit)? = null
    /**
     * The type detected for an empty number is the starting point, so the first digit that changes
     * the payment system relabels the field and fires onCardTypeChangedListener.
     */
    private var cardType: CardType = CardType.of(CardPaymentSystemChecker.getInstance().detect(""))
    private var formatting = false
    /**
     * Holds the validity last passed to onFinish, starting false, so onFinish runs only when
     * validity changes in either direction.
     */
    private var lastValid = false

    var hasError = false
        private set

    /**
     * An empty number is never valid; with no validator set, any non-empty number is.
     */
    val isValid: Boolean
        get() = getCardNumber().isNotEmpty() && validator?.validate(CardNumberField(getCardNumber())) == null

    var state: State = State.FULL
        set(value) {
            field = value
            binding.input.isVisible = value == State.FULL
            // Example: number 1234567812345678 in MASKED shows "•• 5678" while the input itself is
            // hidden.
            binding.label.text = if (value == State.MASKED) "•• " + getCardNumber().takeLast(4) else labelText()
        }

    init {
        orientation = VERTICAL
        // The filter bounds the formatted text, spaces included; onNumberChanged then trims the
        // digits to the type's longest valid length.
        binding.input.filters = arrayOf(InputFilter.LengthFilter(MAX_FORMATTED_LENGTH))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // The replace call in onNumberChanged fires this watcher again; the flag makes
                // that nested call return at once.
                if (formatting) return
                onNumberChanged(s)
            }
        })
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            inputEventListener?.invoke(InputEvent.FocusChange(hasFocus, TextFieldNameForAnalytics.CARD_NUMBER))
            if (hasFocus) {
                onFocus()
            } else {
                // Leaving the field marks an error only for a non-empty invalid number, whereas
                // onExit also marks an empty one.
                hasError = getCardNumber().isNotEmpty() && !isValid
                callback()
            }
        }
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                onKeyboardAction()
                true
            } else {
                false
            }
        }
    }

    private fun onNumberChanged(text: Editable) {
        val digits = text.filter { it.isDigit() }.toString()
        val detected = CardType.of(CardPaymentSystemChecker.getInstance().detect(digits))
        // Comparing payment systems rather than whole CardType values relabels and notifies only
        // when the system itself changes.
        if (detected.paymentSystem != cardType.paymentSystem) {
            cardType = detected
            binding.label.text = labelText()
            onCardTypeChangedListener(detected)
        }
        // Digits beyond the longest valid length are dropped, and a type with no lengths keeps
        // them all. Example: with valid lengths 16 and 19, twenty typed digits keep 19.
        val formatted = format(digits.take(detected.validLengths.maxOrNull() ?: digits.length))
        if (formatted != text.toString()) {
            formatting = true
            text.replace(0, text.length, formatted)
            formatting = false
        }
        inputEventListener?.invoke(InputEvent.TextChange(TextFieldNameForAnalytics.CARD_NUMBER))
        val valid = isValid
        // While typing, an error shows only once the number reaches the longest valid length and
        // still fails. Example: 12 digits with a maximum of 16 give no error, since the number is
        // just incomplete.
        hasError = !valid && digits.length >= (cardType.validLengths.maxOrNull() ?: Int.MAX_VALUE)
        callback()
        if (valid != lastValid) {
            lastValid = valid
            onFinish(valid)
        }
    }

    private fun format(digits: String): String {
        val builder = StringBuilder()
        digits.forEachIndexed { index, digit ->
            if (index > 0 && cardType.spacers.contains(index)) builder.append(' ')
            builder.append(digit)
        }
        return builder.toString()
    }

    /**
     * With debranding on or no digits entered, the plain label is used; otherwise the payment
     * system name is appended after a middle dot.
     */
    private fun labelText(): CharSequence =
        if (enableDebranding || getCardNumber().isEmpty()) defaultLabel else "$defaultLabel · ${cardType.paymentSystem}"

    fun setInputEventListener(listener: (InputEvent) -> Unit) {
        inputEventListener = listener
    }

    fun getCardNumber(): String = binding.input.text.filter { it.isDigit() }.toString()

    /**
     * setText runs the watcher, so the number is formatted, typed and validated as if entered by
     * hand, and then the cursor moves to the end.
     */
    fun setExternalPreparedNumber(number: String) {
        binding.input.setText(number)
        binding.input.setSelection(binding.input.text.length)
    }

    fun request() {
        binding.input.requestFocus()
    }

    /**
     * Unlike focus loss, an empty number counts as an error here.
     */
    fun onExit() {
        hasError = !isValid
        binding.input.clearFocus()
    }

    fun clear() {
        binding.input.text.clear()
        hasError = false
    }

    /**
     * Clearing first means the label rebuilt by the state setter sees an empty number and shows
     * the plain label.
     */
    fun reset() {
        clear()
        state = State.FULL
        request()
    }

    private companion object {
        const val MAX_FORMATTED_LENGTH = 23
    }
}
