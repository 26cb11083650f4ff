/*
 * Holds the CVN with its allowed length, which starts at DEFAULT_CVN_LENGTH and follows
 * setCardType. Edits clear the error and call the callback. Leaving the field with a non-empty
 * code that fails isValid shows the wrong-CVV message.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkViewCvnBinding
import com.yandex.xplat.payment.sdk.CardCvnField
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardType

/**
 * The CVN field of the fragments' card form; its length follows the card type of the number.
 */
internal class CvnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsdkViewCvnBinding
    private var validator: CardFieldValidator<CardCvnField>? = null
    private var callback: () -> Unit = {}
    /**
     * Used both as the input limit and as the exact length isValid requires.
     */
    private var cvnLength = DEFAULT_CVN_LENGTH

    val text: CharSequence
        get() = binding.field.text ?: ""

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewCvnBinding.inflate(LayoutInflater.from(getContext()), this)
        // Set at creation, so the field is capped before any card type is known.
        binding.field.filters = arrayOf(InputFilter.LengthFilter(cvnLength))
        binding.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                binding.layout.error = null
                callback()
            }
        })
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getCvn().isNotEmpty() && !isValid()) {
                binding.layout.error = resources.getString(R.string.paymentsdk_wrong_cvv_message)
            }
        }
    }

    fun setValidator(validator: CardFieldValidator<CardCvnField>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setCardType(cardType: CardType) {
        // For example, a type with cvvLength 4 lets a fourth digit in and makes three digits fail
        // isValid.
        cvnLength = cardType.cvvLength
        binding.field.filters = arrayOf(InputFilter.LengthFilter(cvnLength))
    }

    /**
     * Returns the text as typed; unlike the other fields, non-digits are not filtered out.
     */
    fun getCvn(): String = text.toString()

    /**
     * Needs exactly cvnLength characters, then the validator if one is set. With length 3, "12"
     * fails before the validator is asked.
     */
    fun isValid(): Boolean = getCvn().length == cvnLength && validator?.validate(CardCvnField(getCvn())) == null

    private companion object {
        const val DEFAULT_CVN_LENGTH = 3
    }
}
