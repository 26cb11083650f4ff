/*
 * Shows a progress screen for a payment that is already running and reports its outcome to the
 * host through ContinuePaymentCallbacks. The host must call setCallbacks before onCreate, because
 * onCreate and onViewCreated both return early without callbacks and the fragment then does
 * nothing. onCreate builds a ContinuePaymentModel through ContinueViewModelFactory from the
 * holders the host exposes. onViewCreated reads a theme flag, observes the model's screenState and
 * disables the host's buttons. Each state is turned into host calls: loading shows the spinner,
 * while success and error end the payment and show status text or the error.
 */
package com.yandex.payment.sdk.ui.payment.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.isTrue
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentContinueBinding
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.PaymentPollingHolder
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.ViewBindingActivityImpl
import com.yandex.payment.sdk.ui.ViewBindingFragmentImpl
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.getThemeBoolean

internal class ContinuePaymentFragment : ViewBindingFragmentImpl<PaymentsdkFragmentContinueBinding>() {
    private lateinit var viewModel: ContinuePaymentModel
    private var callbacks: ContinuePaymentCallbacks? = null
    /**
     * Read from the theme in onViewCreated. When true, every screen state also calls
     * setProgressVisible(false) on the host.
     */
    private var showFooterOnSelectOnly = false

    /**
     * False unless the hosting activity is a ViewBindingActivityImpl that reports its brand icon
     * as hidden.
     */
    private val isBrandIconHidden: Boolean
        get() = (activity as? ViewBindingActivityImpl)?.isBrandIconHidden.isTrue

    /**
     * States that arrive while no callbacks are set are dropped. For both terminal states,
     * onPaymentFinished runs before the status text or the error is passed on, so the host learns
     * the payment ended first.
     */
    private fun onScreenStateChanged(state: ContinuePaymentModel.ScreenState) {
        val callbacks = callbacks ?: return

        when (state) {
            ContinuePaymentModel.ScreenState.Loading -> {
                binding.progressResultView.visibility = View.VISIBLE
                binding.progressResultView.state = ProgressResultView.State.Loading(
                    TextProviderHolder.getTextProvider().getLoadingText(),
                    false
                )
                if (showFooterOnSelectOnly) {
                    callbacks.setProgressVisible(false)
                }
            }
            is ContinuePaymentModel.ScreenState.Success -> {
                if (showFooterOnSelectOnly) {
                    callbacks.setProgressVisible(false)
                }
                callbacks.onPaymentFinished()
                callbacks.showStatusText(state.textResId)
            }
            is ContinuePaymentModel.ScreenState.Error -> {
                if (showFooterOnSelectOnly) {
                    callbacks.setProgressVisible(false)
                }
                callbacks.onPaymentFinished()
                callbacks.onError(state.error)
            }
        }
    }

    fun setCallbacks(callbacks: ContinuePaymentCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without callbacks no model is created. onViewCreated returns early in the same case, so
        // the uninitialised viewModel is never read.
        val callbacks = callbacks ?: return
        viewModel = ViewModelProvider(
                this,
                ContinueViewModelFactory(callbacks.paymentCallbacksHolder, callbacks.paymentPollingHolder, callbacks)
        )[ContinuePaymentModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setBinding(PaymentsdkFragmentContinueBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val callbacks = callbacks ?: return
        val theme = requireActivity().theme
        showFooterOnSelectOnly = theme.getThemeBoolean(R.attr.paymentsdk_showFooterOnSelectOnly, false)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. LiveData
        // hands a new observer the latest value, so a recreated view shows the current state
        // again.
        viewModel.screenState.observe(viewLifecycleOwner, ::onScreenStateChanged)
        binding.progressResultView.setExitButtonCallback(callbacks::showConfirmDialog)
        binding.progressResultView.setBrandIconVisible(!isBrandIconHidden)

        // The host's buttons stay disabled while this screen is up; nothing in this class turns
        // them back on.
        callbacks.setButtonsEnabled(false)
    }

    /**
     * Host contract. The two holders are passed into the model, and openUrl and
     * onChallengeRequired are called from the model's payment callbacks.
     */
    interface ContinuePaymentCallbacks {
        val paymentCallbacksHolder: PaymentCallbacksHolder
        val paymentPollingHolder: PaymentPollingHolder

        fun setButtonsEnabled(enabled: Boolean)

        fun onError(error: PaymentKitError)

        fun showStatusText(textResId: Int)

        fun showConfirmDialog()

        fun openUrl(url: String, trustedUrls: List<String>)

        fun onPaymentFinished()

        fun setProgressVisible(visible: Boolean)

        fun onChallengeRequired()
    }

    private class ContinueViewModelFactory(
            private val paymentCallbacksHolder: PaymentCallbacksHolder,
            private val paymentPollingHolder: PaymentPollingHolder,
            private val callbacks: ContinuePaymentCallbacks
    ): ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            // Only ContinuePaymentModel can be built; any other class makes error() throw
            // IllegalStateException. The check is what lets the unchecked cast below hold.
            if (modelClass != ContinuePaymentModel::class.java) error("Unknown view model")
            return ContinuePaymentModel(paymentCallbacksHolder, paymentPollingHolder, callbacks) as T
        }
    }
}
