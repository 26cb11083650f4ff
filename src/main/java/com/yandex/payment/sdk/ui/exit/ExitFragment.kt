/*
 * Shows an exit confirmation screen and passes the user's choice to a view model shared with the
 * host activity. newInstance puts a boolean flag into the arguments bundle, and onViewCreated
 * reads it back to pick the title. Because requireArguments throws when there are no arguments,
 * the fragment has to be created through newInstance. The two buttons call acceptExit or
 * declineExit on the shared model.
 */
package com.yandex.payment.sdk.ui.exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.yandex.payment.common.exit.ExitCallbacks
import com.yandex.payment.common.exit.ExitCommonCallbacksRequire
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.utils.orFalse
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutConfirmExitBinding
import com.yandex.payment.sdk.ui.ViewBindingActivityImpl
import com.yandex.payment.sdk.ui.ViewBindingFragmentImpl
import com.yandex.payment.sdk.ui.viewmodel.SharedViewModel

internal class ExitFragment : ViewBindingFragmentImpl<PaymentsdkLayoutConfirmExitBinding>(),
    ExitCommonCallbacksRequire {

    /**
     * activityViewModels scopes the model to the activity, so anything else using the same
     * SharedViewModel sees these accept and decline calls.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    /**
     * orFalse turns a non-ViewBindingActivityImpl host or a null result into false, so the icon
     * then stays visible.
     */
    private val shouldHideBrandIcon: Boolean get() = (activity as? ViewBindingActivityImpl)?.hideBrandIcon().orFalse()

    /**
     * Callbacks passed in here are dropped, and every choice goes through viewModel instead.
     */
    override fun setExitCallbacks(callbacks: ExitCallbacks) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        PaymentsdkLayoutConfirmExitBinding.inflate(inflater, container, false)
            .apply { setBinding(this) }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleRes =
            if (requireArguments().getBoolean(ARG_IS_PAYMENT_CONTEXT, false)) {
                R.string.paymentsdk_cancel_payment_title
            } else {
                R.string.paymentsdk_exit_title
            }
        binding.titleConfirmExit.setText(titleRes)

        binding.hideButton.setOnClickListener(::onDeclineClick)
        binding.confirmButton.setOnClickListener(::onAcceptClick)
        binding.brandIcon.isVisible = !shouldHideBrandIcon
    }

    private fun onAcceptClick(view: View) {
        viewModel.acceptExit()
    }

    private fun onDeclineClick(view: View) {
        viewModel.declineExit()
    }

    companion object {

        private const val ARG_IS_PAYMENT_CONTEXT = "isPaymentContext"

        fun newInstance(isPaymentContext: Boolean) = ExitFragment().apply {
            arguments = bundleOf(ARG_IS_PAYMENT_CONTEXT to isPaymentContext)
        }
    }
}
