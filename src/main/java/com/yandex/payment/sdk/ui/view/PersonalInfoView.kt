/*
 * Collects the payer's first name, last name, email and phone into a PersonalInfo and reports
 * every edit through one stored callback. One TextWatcher is shared by the name and phone fields,
 * and the email view's own callback is routed the same way. Because both read the callback field
 * at the moment of each change, setCallback can be called after init and still takes effect.
 * Validators arrive later through setValidators. Until then the phone check on focus loss never
 * shows an error, and the email view has no validator.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PersonalInfo
import com.yandex.payment.sdk.databinding.PaymentsdkViewPersonalInfoBinding
import com.yandex.xplat.payment.sdk.CardPhoneField
import com.yandex.xplat.payment.sdk.CardValidators

/**
 * The payer's name, email and phone under the card form. The callback runs after any change.
 */
internal class PersonalInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsdkViewPersonalInfoBinding
    private var validators: CardValidators? = null
    /**
     * Starts as a no-op, so edits made before setCallback are simply ignored. Replacing it takes
     * effect on the next change.
     */
    private var callback: () -> Unit = {}

    val emailView: EmailView
        get() = binding.emailView

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewPersonalInfoBinding.inflate(LayoutInflater.from(getContext()), this)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) = callback()
        }
        binding.firstName.addTextChangedListener(watcher)
        binding.lastName.addTextChangedListener(watcher)
        binding.phone.addTextChangedListener(watcher)
        // The phone error appears only when focus leaves a non-blank number that the validator
        // rejects, meaning validate returned non-null. Regaining focus clears the error while the
        // user edits.
        binding.phone.setOnFocusChangeListener { _, hasFocus ->
            val phone = binding.phone.text?.toString().orEmpty()
            val invalid = !hasFocus && phone.isNotBlank() &&
                validators?.phoneValidator?.validate(CardPhoneField(phone)) != null
            binding.phoneLayout.error = if (invalid) resources.getString(R.string.paymentsdk_phone_error) else null
        }
        binding.emailView.setCallback { callback() }
    }

    fun setValidators(validators: CardValidators) {
        this.validators = validators
        binding.emailView.setValidator(validators.emailValidator)
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Each setText goes through the shared watcher, so filling the form this way calls the
     * callback for the name and phone fields as well.
     */
    fun setPersonalInfo(info: PersonalInfo) {
        binding.firstName.setText(info.firstName)
        binding.lastName.setText(info.lastName)
        binding.emailView.email = info.email
        binding.phone.setText(info.phoneNumber)
    }

    /**
     * Missing text comes back as an empty string, so every field of the result is non-null even
     * for an untouched form.
     */
    fun getPersonalInfo(): PersonalInfo = PersonalInfo(
        binding.firstName.text?.toString().orEmpty(),
        binding.lastName.text?.toString().orEmpty(),
        binding.emailView.email.orEmpty(),
        binding.phone.text?.toString().orEmpty()
    )
}
