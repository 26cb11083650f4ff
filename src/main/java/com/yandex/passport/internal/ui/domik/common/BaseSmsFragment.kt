package com.yandex.passport.internal.ui.domik.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.CountDownTimerDelegate
import com.yandex.passport.internal.ui.util.OnActionDoneListener
import com.yandex.passport.internal.ui.util.SingleLiveEvent

/**
 * The screen where the user types the code of the SMS sent to the track's phone. Its arguments
 * hold the track and, under "phone_confirmation_result", the backend's answer to the SMS request
 * (the code length and when a new SMS may be asked for).
 */
internal abstract class BaseSmsFragment<V, T : BaseTrack> : BaseDomikFragment<V, T>()
    where V : BaseDomikViewModel, V : BaseSmsFragment.ViewModelRequirements<T> {

    /**
     * What the screen needs of its view model: the answers to new SMS requests, a new SMS, and
     * the check of a typed code.
     */
    interface ViewModelRequirements<T : BaseTrack> {
        fun getSmsLiveEvent(): SingleLiveEvent<PhoneConfirmationResult>

        fun resendSms(authTrack: T)

        fun verifySmsCode(track: BaseTrack, code: String)
    }

    protected lateinit var codeInput: EditText

    private lateinit var countDownTimerDelegate: CountDownTimerDelegate

    private var codeLength: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_sms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeInput = view.findViewById(R.id.edit_code)
        currentTrack.phoneNumber?.let {
            view.findViewById<TextView>(R.id.text_message).text = getString(R.string.passport_sms_text, it)
        }

        countDownTimerDelegate = CountDownTimerDelegate(view.findViewById<Button>(R.id.button_resend)) {
            viewModel.resendSms(currentTrack)
        }
        countDownTimerDelegate.restoreState(savedInstanceState)
        val result: PhoneConfirmationResult? = requireArguments().getParcelable(KEY_PHONE_CONFIRMATION_RESULT)
        result?.let { applyConfirmationResult(it) }

        // A new SMS answer restarts the wait before the next one and may change the code length.
        viewModel.getSmsLiveEvent().observe(viewLifecycleOwner) { newResult ->
            if (newResult != null) {
                requireArguments().putParcelable(KEY_PHONE_CONFIRMATION_RESULT, newResult)
                applyConfirmationResult(newResult)
            }
        }

        codeInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: android.text.Editable) {
                applyErrorViewVisibility()
                // A code of the length the backend named is checked as soon as it is typed.
                if (codeLength > 0 && s.length == codeLength) {
                    submitCode()
                }
            }
        })
        codeInput.setOnEditorActionListener(OnActionDoneListener { submitCode() })
        nextButton?.setOnClickListener { submitCode() }
    }

    private fun applyConfirmationResult(result: PhoneConfirmationResult) {
        if (result is PhoneConfirmationResult.CodePhoneConfirmationResult) {
            codeLength = result.codeLength
            countDownTimerDelegate.deadline = result.denyResendUntil
        }
    }

    private fun submitCode() {
        val code = codeInput.text.toString().trim()
        statefulReporter.reportNextClick()
        viewModel.verifySmsCode(currentTrack, code)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::countDownTimerDelegate.isInitialized) {
            countDownTimerDelegate.saveState(outState)
        }
    }

    override fun onDestroyView() {
        countDownTimerDelegate.cancelTimer()
        super.onDestroyView()
    }

    /**
     * A wrong, empty or expired code is shown under the field, so the user may type it again.
     */
    override fun isCustomError(errorCode: String): Boolean =
        errorCode.startsWith("code.") || errorCode == "confirmations_limit.exceeded"

    override fun showInlineError(errors: CommonErrors, code: String) {
        val messageRes = CODE_ERROR_MESSAGES[code]
        if (messageRes != null && errorView != null) {
            errorView.setText(messageRes)
            errorView.visibility = View.VISIBLE
        } else {
            super.showInlineError(errors, code)
        }
    }

    companion object {
        const val KEY_PHONE_CONFIRMATION_RESULT = "phone_confirmation_result"

        private val CODE_ERROR_MESSAGES = mapOf(
            "code.invalid" to R.string.passport_error_code_incorrect,
            "code.empty" to R.string.passport_error_code_empty,
            "confirmations_limit.exceeded" to R.string.passport_error_confirmations_limit_exceeded,
        )
    }
}
