/*
 * Keeps the typed card number, its detected card type and its validity in step with the field.
 * Each edit re-detects the payment system from the digits and notifies the type listener only when
 * the system changes. It then clears the error and passes the masked number to the callback.
 * Losing focus shows an error for a non-empty number that fails isValid; the validator is optional
 * and set from outside.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkViewCardNumberBinding
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardNumberField
import com.yandex.xplat.payment.sdk.CardPaymentSystemChecker
import com.yandex.xplat.payment.sdk.CardType
import com.yandex.xplat.payment.sdk.maskCardNumberKeepBin

/**
 * The card number field of the fragments' card form. The callback gets the BIN-keeping mask of
 * the number after each change.
 */
internal class CardNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsdkViewCardNumberBinding
    private var validator: CardFieldValidator<CardNumberField>? = null
    private var callback: (String) -> Unit = {}
    private var onCardTypeChanged: (CardType) -> Unit = {}
    /**
     * The type last passed to onCardTypeChanged. Only a change of paymentSystem against it fires
     * the listener again, so more digits of the same system fire nothing.
     */
    private var cardType: CardType? = null

    val text: CharSequence
        get() = binding.field.text ?: ""

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewCardNumberBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.paymentsIcCamera.visibility = View.GONE
        binding.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Detection reads digits only, so spaces and other separators in the field do not
                // affect it.
                val detected = CardType.of(CardPaymentSystemChecker.getInstance().detect(getCardNumber()))
                if (detected.paymentSystem != cardType?.paymentSystem) {
                    cardType = detected
                    onCardTypeChanged(detected)
                }
                // Each edit clears a shown error; it can only return on the next focus loss.
                binding.layout.error = null
                // The callback never sees the raw number, only maskCardNumberKeepBin of the
                // digits.
                callback(maskCardNumberKeepBin(getCardNumber()))
            }
        })
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            // The error shows only once focus leaves a number that does not pass.
            if (!hasFocus && getCardNumber().isNotEmpty() && !isValid()) {
                binding.layout.error = resources.getString(R.string.paymentsdk_wrong_card_number_message)
            }
        }
    }

    fun setValidator(validator: CardFieldValidator<CardNumberField>) {
        this.validator = validator
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun setOnCardTypeChangedListener(listener: (CardType) -> Unit) {
        onCardTypeChanged = listener
    }

    /**
     * Adds a further watcher beside the built-in one instead of replacing the callback, so several
     * listeners can follow the field.
     */
    fun addAfterTextChangedListener(listener: () -> Unit) {
        binding.field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) = listener()
        })
    }

    /**
     * Keeps only digits, e.g. "4111 1111" gives "41111111".
     */
    fun getCardNumber(): String = text.filter { it.isDigit() }.toString()

    /**
     * An empty number never passes. With no validator set, any non-empty number passes, because
     * the null-safe call yields null.
     */
    fun isValid(): Boolean =
        getCardNumber().isNotEmpty() && validator?.validate(CardNumberField(getCardNumber())) == null

    fun getFocusableInput(): View? = binding.field
}
