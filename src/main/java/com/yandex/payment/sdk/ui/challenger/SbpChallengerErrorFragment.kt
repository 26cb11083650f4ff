/*
 * Shows an error screen for a challenge flow, using a view model that it shares with the host
 * activity. onCreateView inflates the binding and stores it, then wires the close button and
 * subscribes to the view model's result stream. An ErrorNoAttempts or Error result is mapped to a
 * numeric code, and the code then picks the description text. Any other result leaves the screen
 * unchanged, and the close button only asks the view model to close.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentSbpChallengerNoAttemtsBinding
import com.yandex.payment.sdk.ui.ViewBindingFragmentImpl

internal class SbpChallengerErrorFragment
    : ViewBindingFragmentImpl<PaymentsdkFragmentSbpChallengerNoAttemtsBinding>() {

    // Scoped to the activity, so this screen gets the same result stream as the other challenger
    // screens.
    private val viewModel: SbpChallengerViewModel by activityViewModels()

    private fun setupListeners(binding: PaymentsdkFragmentSbpChallengerNoAttemtsBinding) {
        binding.closeButton.setOnClickListener(::onRetryClicked)
        viewModel.getResultLiveData().observe(viewLifecycleOwner, ::handleResult)
    }

    private fun onRetryClicked(view: View) {
        viewModel.close()
    }

    private fun handleResult(result: SbpChallengerViewModel.SbpResult) {
        // Branches match in order, so a result that is ErrorNoAttempts gets code 10 even if it
        // would also match Error.
        when (result) {
            is SbpChallengerViewModel.SbpResult.ErrorNoAttempts -> showError(10)
            is SbpChallengerViewModel.SbpResult.Error -> showError(11)
            else -> Unit
        }
    }

    // 10: no attempts left, 11: withdraw error
    private fun showError(errorCode: Int) {
        // Codes other than 10 and 11 leave the description as it was.
        when (errorCode) {
            10 ->
                requireBinding().description.setText(R.string.paymentsdk_challenger_no_attempts_error_desc)

            11 ->
                requireBinding().description.setText(R.string.paymentsdk_challenger_withdraw_error_desc)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PaymentsdkFragmentSbpChallengerNoAttemtsBinding.inflate(inflater, container, false)
        // The binding is stored before the listeners are wired, so callbacks that reach it through
        // requireBinding can find it.
        setBinding(binding)
        setupListeners(binding)
        return binding.root
    }

    companion object
}
