/*
 * Takes four expiry digits, marks the month boundary with a SlashSpan, and reports completeness
 * and validity to the card form. Each edit reattaches the span, reports to analytics and sets
 * hasError for a complete but rejected date, then passes completeness to callback. Focus loss on a
 * non-empty field rechecks and calls callback with false. Month and year are sliced from the
 * digits on every read, so they always match the current text.
 */
package com.yandex.payment.sdk.ui.view.card

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.yandex.payment.sdk.ui.databinding.PaymentsdkExpirationDateInputBinding
import com.yandex.payment.sdk.ui.logic.InputEvent
import com.yandex.payment.sdk.ui.logic.SlashSpan
import com.yandex.xplat.payment.sdk.CardExpirationDateField
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics

/**
 * The expiry field of the card form: four digits, MMYY, drawn as "MM / YY" through SlashSpan.
 * callback gets true when the fourth digit is typed.
 */
internal class ExpirationDateInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkExpirationDateInputBinding.inflate(LayoutInflater.from(context), this)

    var validator: CardFieldValidator<CardExpirationDateField>? = null
    var callback: (Boolean) -> Unit = {}
    var onKeyboardAction: () -> Unit = {}
    var inputEventListener: ((InputEvent) -> Unit)? = null

    var hasError = false
        private set

    /**
     * Non-digits are filtered out so stray characters cannot shift the month and year slices.
     */
    private val digits: String
        get() = binding.input.text.filter { it.isDigit() }.toString()

    val expirationMonth: String
        get() = digits.take(2)

    /**
     * Example: digits 1234 give month "12" and year "34"; with only 123 typed, the year is "3".
     */
    val expirationYear: String
        get() = digits.drop(2).take(2)

    val isValid: Boolean
        get() = digits.length == DATE_LENGTH &&
            validator?.validate(CardExpirationDateField(expirationMonth, expirationYear)) == null

    init {
        orientation = VERTICAL
        binding.input.filters = arrayOf(InputFilter.LengthFilter(DATE_LENGTH))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // Old spans are removed first so repeated edits never stack several slashes.
                s.getSpans(0, s.length, SlashSpan::class.java).forEach { s.removeSpan(it) }
                // The span covers the second character and is added only once a year digit
                // follows. Example: "12" gets no span, while "123" does.
                if (s.length > 2) {
                    s.setSpan(SlashSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                inputEventListener?.invoke(InputEvent.TextChange(TextFieldNameForAnalytics.EXPIRATION_DATE))
                val complete = digits.length == DATE_LENGTH
                // A partly typed date is never an error while typing; callback receives
                // completeness, not validity.
                hasError = complete && !isValid
                callback(complete)
            }
        })
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            inputEventListener?.invoke(InputEvent.FocusChange(hasFocus, TextFieldNameForAnalytics.EXPIRATION_DATE))
            if (!hasFocus && digits.isNotEmpty()) {
                hasError = !isValid
                // Passes false even for a complete date, so callback only gets true from an edit
                // that leaves four digits.
                callback(false)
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

    /**
     * Takes a date read from elsewhere (NFC), as "MM/YY" or "MMYY".
     */
    fun setExternalDate(date: String) {
        // Non-digits are dropped and the rest cut to four, so "12/34" and "1234" both become 1234.
        // setText then runs the watcher, which adds the span and validates.
        binding.input.setText(date.filter { it.isDigit() }.take(DATE_LENGTH))
        binding.input.setSelection(binding.input.text.length)
    }

    fun focus() {
        binding.input.requestFocus()
        // The cursor goes to the end so further typing appends instead of inserting.
        binding.input.setSelection(binding.input.text.length)
    }

    fun reset() {
        // Clearing runs the watcher, which calls callback with false before hasError is reset
        // here.
        binding.input.text.clear()
        hasError = false
    }

    private companion object {
        const val DATE_LENGTH = 4
    }
}
