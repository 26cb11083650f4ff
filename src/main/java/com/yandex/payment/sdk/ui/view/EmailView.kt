/*
 * Shows an email input field and keeps the latest valid address in currentEmail. Every text edit
 * re-validates silently, and losing focus re-validates and shows an error message. After each
 * validation the callback from setCallback runs. The validator must be set before the first edit
 * or focus loss.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.ui.databinding.PaymentsdkViewEmailBinding
import com.yandex.xplat.payment.sdk.CardEmailField
import com.yandex.xplat.payment.sdk.CardField
import com.yandex.xplat.payment.sdk.CardFieldValidator

internal class EmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read on the first validation, so it must be assigned through setValidator before then, or
     * the lateinit access throws.
     */
    private lateinit var validator: CardFieldValidator<CardEmailField>
    private var callback: () -> Unit = {}
    var onFocusChanged: (Boolean) -> Unit = {}

    // Last email that passed validation; written directly while validating to avoid touching the field text
    private var currentEmail: String? = null

    var email: String?
        get() = currentEmail
        set(value) {
            currentEmail = value
            // setText fires the text watcher, which re-validates and may overwrite or clear the
            // currentEmail just assigned.
            binding.layout.editText?.setText(value)
        }

    /**
     * True only when currentEmail is non-blank. Validation stores it only for non-blank text that
     * the validator accepted.
     */
    val isValid: Boolean
        get() = !email.isNullOrBlank()

    private val binding: PaymentsdkViewEmailBinding

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewEmailBinding.inflate(LayoutInflater.from(getContext()), this)

        binding.layout.editText?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Passes false so errors stay hidden while typing and appear only after focus
                    // leaves.
                    validate(false)
                }
            })
            setOnFocusChangeListener { _, hasFocus ->
                onFocusChanged(hasFocus)
                if (!hasFocus) {
                    validate()
                }
            }
        }
    }

    fun setCallback(onEmailFinishEditing: () -> Unit) {
        callback = onEmailFinishEditing
    }

    fun setValidator(emailValidator: CardFieldValidator<CardEmailField>) {
        validator = emailValidator
    }

    private fun validate(shouldShowError: Boolean = true) {
        // Clearing first means an edit from valid to invalid text drops the old email and error
        // instead of keeping them.
        currentEmail = null
        binding.layout.isErrorEnabled = false
        binding.layout.error = null

        // A missing edit text gives an empty string, which takes the blank branch and leaves
        // currentEmail null.
        val email = binding.layout.editText?.text?.run { toString() } ?: ""
        when {
            email.isBlank() -> {}
            else -> {
                val emailField = CardField.createEmail(email)
                when (val validation = validator.validate(emailField)) {
                    null -> {
                        currentEmail = email
                    }
                    else -> {
                        if (shouldShowError) {
                            binding.layout.isErrorEnabled = true
                            binding.layout.error =
                                validation.customErrorMessage ?: resources.getString(R.string.paymentsdk_email_error)
                        }
                    }
                }
            }
        }
        // Runs after every validation, including blank input and each keystroke.
        callback()
    }
}
