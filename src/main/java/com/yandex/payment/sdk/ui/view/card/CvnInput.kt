/*
 * Holds the card verification code and checks it against a length set by the card type and against
 * an optional validator. The watcher reports each edit to analytics, flags an error only once the
 * full length is typed and calls callback. Focus loss on a non-empty field rechecks it.
 * setCardType swaps the length filter; the filter applies to later input, not to text already
 * entered.
 */
package com.yandex.payment.sdk.ui.view.card

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.payment.sdk.ui.databinding.PaymentsdkCvnInputBinding
import com.yandex.payment.sdk.ui.logic.InputEvent
import com.yandex.xplat.payment.sdk.CardCvnField
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardType
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics

/**
 * The CVN field of the card form; its length follows the card type the number field detected.
 */
internal class CvnInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkCvnInputBinding.inflate(LayoutInflater.from(context), this)

    var validator: CardFieldValidator<CardCvnField>? = null
    var callback: () -> Unit = {}

    private var inputEventListener: ((InputEvent) -> Unit)? = null
    /**
     * Starts at the default until setCardType supplies the type's length. isValid, the watcher and
     * the filter all read this value.
     */
    private var cvnLength = DEFAULT_CVN_LENGTH

    var hasError = false
        private set

    /**
     * A code of any length other than cvnLength is never valid, whatever the validator says.
     */
    val isValid: Boolean
        get() = getCvn().length == cvnLength && validator?.validate(CardCvnField(getCvn())) == null

    init {
        orientation = VERTICAL
        binding.input.filters = arrayOf(InputFilter.LengthFilter(cvnLength))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                inputEventListener?.invoke(InputEvent.TextChange(TextFieldNameForAnalytics.CVN))
                // Example: with cvnLength 3, typing "12" clears any error, and "123" marks an
                // error only if the validator rejects it.
                hasError = s.length == cvnLength && !isValid
                callback()
            }
        })
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            inputEventListener?.invoke(InputEvent.FocusChange(hasFocus, TextFieldNameForAnalytics.CVN))
            // An empty field left untouched is not marked, so moving past it shows no error.
            if (!hasFocus && getCvn().isNotEmpty()) {
                hasError = !isValid
                callback()
            }
        }
    }

    fun setInputEventListener(listener: (InputEvent) -> Unit) {
        inputEventListener = listener
    }

    fun setCardType(cardType: CardType) {
        cvnLength = cardType.cvvLength
        binding.input.filters = arrayOf(InputFilter.LengthFilter(cvnLength))
    }

    fun getCvn(): String = binding.input.text.toString()

    fun focus() {
        binding.input.requestFocus()
    }

    fun reset() {
        binding.input.text.clear()
        hasError = false
    }

    private companion object {
        const val DEFAULT_CVN_LENGTH = 3
    }
}
