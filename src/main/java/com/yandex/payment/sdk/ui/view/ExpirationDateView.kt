/*
 * Reads the expiry from the digits of the field, ignoring any separator, and splits them into
 * month and year. Edits clear the error and call the callback. Leaving the field with digits that
 * fail isValid shows the wrong-date message. Validation checks for four digits, then asks the
 * optional validator.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkViewExpirationDateBinding
import com.yandex.xplat.payment.sdk.CardExpirationDateField
import com.yandex.xplat.payment.sdk.CardFieldValidator

/**
 * The expiry field of the fragments' card form, typed as MM/YY.
 */
internal class ExpirationDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsdkViewExpirationDateBinding
    private var validator: CardFieldValidator<CardExpirationDateField>? = null
    private var callback: () -> Unit = {}

    val text: CharSequence
        get() = binding.field.text ?: ""

    /**
     * Any slash or other non-digit is dropped, e.g. "12/25" gives "1225".
     */
    private val digits: String
        get() = text.filter { it.isDigit() }.toString()

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewExpirationDateBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                binding.layout.error = null
                callback()
            }
        })
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && digits.isNotEmpty() && !isValid()) {
                binding.layout.error = resources.getString(R.string.paymentsdk_wrong_date_message)
            }
        }
    }

    fun setValidator(validator: CardFieldValidator<CardExpirationDateField>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Adds a further watcher beside the built-in one, so the callback stays in place.
     */
    fun addAfterTextChangedListener(listener: () -> Unit) {
        binding.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) = listener()
        })
    }

    /**
     * The first two digits; shorter input gives a shorter string, e.g. "1" gives "1".
     */
    fun getExpirationMonth(): String = digits.take(2)

    /**
     * Digits three and four, e.g. "1225" gives "25"; any digit past the fourth is ignored.
     */
    fun getExpirationYear(): String = digits.drop(2).take(2)

    /**
     * Exactly DATE_LENGTH digits must be present before the validator sees month and year. Five
     * digits fail here even though the getters would read the first four.
     */
    fun isValid(): Boolean = digits.length == DATE_LENGTH &&
        validator?.validate(CardExpirationDateField(getExpirationMonth(), getExpirationYear())) == null

    private companion object {
        const val DATE_LENGTH = 4
    }
}
