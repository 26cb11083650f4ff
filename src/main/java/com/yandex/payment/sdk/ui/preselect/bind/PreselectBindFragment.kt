/*
 * Shows a card-entry screen that either binds a new card or, when created with the pay flag,
 * passes the entered card on as a selected option for payment. onCreate reads the two flags that
 * newInstance puts in the arguments and builds the matching view model through the private
 * factory. onViewCreated sets up the form, connects the host's pay button to the view model,
 * resets its state and then starts observing. Screen, button and web-view LiveData drive all
 * rendering, and every effect outside the fragment goes through BindCallbacks. setCallbacks must
 * therefore be called before onViewCreated, or the lateinit field throws.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentBindBinding
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentFinder
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.SelectedOption
import com.yandex.payment.sdk.ui.common.BindCardDelegate
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import com.yandex.payment.sdk.utils.applyLayoutTransition
import com.yandex.payment.sdk.utils.resolveErrorText
import com.yandex.payment.sdk.utils.showSoftKeyboard
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class PreselectBindFragment : Fragment() {

    private lateinit var viewModel: PreselectBindBaseViewModel
    private lateinit var delegate: BindCardDelegate
    private lateinit var viewBinding: PaymentsdkFragmentBindBinding

    /**
     * Both flags are read from the arguments in onCreate and stay fixed for the fragment's
     * lifetime.
     */
    private var isBackButtonEnabled: Boolean = false
    private var startPaymentAfterSelect: Boolean = false

    private lateinit var callbacks: BindCallbacks

    /**
     * The pay flag picks the button label, so the same form reads as pay or bind.
     */
    private fun getButtonTitle() = if (startPaymentAfterSelect) {
        getString(R.string.paymentsdk_pay_title)
    } else {
        getString(R.string.paymentsdk_bind_card_button)
    }

    /**
     * A hidden web view is only reported as a pending result; nothing on this screen changes.
     */
    private fun notifyWebViewHidden() = callbacks.onResultPending()

    private fun observeViewModel() {
        viewModel.screenState.observe(viewLifecycleOwner, this::handleScreenState)
        viewModel.buttonState.observe(viewLifecycleOwner, this::handleButtonState)
        viewModel.webViewState.observe(viewLifecycleOwner, this::handleWebViewState)
    }

    private fun handleScreenState(state: PreselectBindBaseViewModel.ScreenState) =
        renderScreenState(state)

    private fun handleButtonState(state: PreselectBindBaseViewModel.ButtonState) =
        applyButtonState(state)

    private fun handleWebViewState(state: PreselectBindBaseViewModel.WebViewState) {
        when (state) {
            is PreselectBindBaseViewModel.WebViewState.Shown -> showWebView(state.url)
            is PreselectBindBaseViewModel.WebViewState.Hidden -> notifyWebViewHidden()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(v: View) {
        PaymentAnalytics.events.clickBack().report()
        requireActivity().onBackPressed()
    }

    /**
     * Gone only calls setButtonEnabled(false). Disabled and Enabled both call
     * setButtonEnabled(true) and then set the button's view state. Only Disabled also rewrites the
     * label.
     */
    private fun applyButtonState(state: PreselectBindBaseViewModel.ButtonState) = when (state) {
        is PreselectBindBaseViewModel.ButtonState.Gone ->
            callbacks.setButtonEnabled(false)
        is PreselectBindBaseViewModel.ButtonState.Disabled -> {
            callbacks.setButtonEnabled(true)
            callbacks.setState(PaymentButtonView.State.Disabled)
            callbacks.setPaymentButtonText(getButtonTitle(), null, null)
        }
        is PreselectBindBaseViewModel.ButtonState.Enabled -> {
            callbacks.setButtonEnabled(true)
            callbacks.setState(PaymentButtonView.State.Enabled())
        }
    }

    private fun renderScreenState(newState: PreselectBindBaseViewModel.ScreenState) {
        // Applied before the visibility changes below, so those changes happen after the
        // transition is set on both layouts.
        applyLayoutTransition(viewBinding.root, requireView().rootView.findViewById<ViewGroup>(R.id.container_layout))

        when (newState) {
            is PreselectBindBaseViewModel.ScreenState.Idle -> {
                viewBinding.progressResultView.isVisible = false
                viewBinding.headerView.isVisible = true
                viewBinding.scrollView.isVisible = true
            }
            is PreselectBindBaseViewModel.ScreenState.Loading -> {
                viewBinding.progressResultView.isVisible = true
                viewBinding.progressResultView.setState(
                    ProgressResultView.State.Loading(getString(TextProviderHolder.textProvider.preselectLoading))
                )
                viewBinding.headerView.isVisible = false
                viewBinding.scrollView.isVisible = false
            }
            is PreselectBindBaseViewModel.ScreenState.Success -> {
                // Success and Error both go through showProgressResult, which tells the host a
                // result is pending before it swaps the form for the result view.
                showProgressResult(ProgressResultView.State.Success(getString(TextProviderHolder.textProvider.bindingSuccess)))
            }
            is PreselectBindBaseViewModel.ScreenState.Error -> {
                showProgressResult(
                    ProgressResultView.State.Failure(
                        resolveErrorText(
                            newState.error,
                            getString(TextProviderHolder.textProvider.preselectError)
                        )
                    )
                )
            }
            is PreselectBindBaseViewModel.ScreenState.Hide -> {
                // The Boolean from tryClose is ignored here, so if the state is already saved the
                // Hide state is simply dropped.
                tryClose()
            }
        }
    }

    private fun showProgressResult(state: ProgressResultView.State) {
        callbacks.onResultPending()
        viewBinding.progressResultView.isVisible = true
        viewBinding.progressResultView.setState(state)

        viewBinding.headerView.isVisible = false
        viewBinding.scrollView.isVisible = false
    }

    /**
     * Only acts while the fragment is attached and the manager has not saved state. It sends
     * onMethodsUpdated(null) and then onFinished. Otherwise it does nothing and returns false.
     */
    private fun tryClose(): Boolean {
        if (isAdded && !parentFragmentManager.isStateSaved) {
            callbacks.onMethodsUpdated(null)
            callbacks.onFinished()
            return true
        }
        return false
    }

    private fun showWebView(url: String) =
        callbacks.onWebViewOpened(url)

    fun setCallbacks(callbacks: BindCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance. A missing key
        // reads as false.
        isBackButtonEnabled = requireArguments().getBoolean(ARG_IS_BACK_BUTTON_ENABLED)
        startPaymentAfterSelect = requireArguments().getBoolean(START_PAYMENT_AFTER_SELECT)

        val paymentApi = ComponentFinder.find(HasComponentDispatcher::class.java, this)
            .getComponentDispatcher()
            .getComponent(BaseComponent::class.java)
            .paymentApi
        // Same component lookup as above, repeated to get the callbacks holder.
        val paymentCallbacksHolder = ComponentFinder.find(HasComponentDispatcher::class.java, this)
            .getComponentDispatcher()
            .getComponent(BaseComponent::class.java)
            .paymentCallbacksHolder

        // The handler is bound to the main looper. The lambda reads callbacks only when it runs,
        // so the field only has to be set by then.
        val viewModelFactory = ViewModelFactory(
            paymentApi,
            paymentCallbacksHolder,
            Handler(Looper.getMainLooper())
        ) {
            callbacks.onOptionSelected(it)
        }

        val viewModelProvider = ViewModelProvider(this, viewModelFactory)

        // ViewModelProvider returns the cached instance for the class when one exists, so a
        // recreated fragment with the same flag keeps its view model.
        viewModel = if (startPaymentAfterSelect) {
            viewModelProvider[PreselectPayViewModel::class.java]
        } else {
            viewModelProvider[PreselectBindViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PaymentsdkFragmentBindBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start. If the card number view has no focusable input, no keyboard is
        // shown.
        viewBinding.cardNumberView.getFocusableInput()?.let {
            it.showSoftKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back button shows only when the flag allows it and there is more than one back-stack
        // entry, so a back press cannot leave an empty stack from here.
        if (isBackButtonEnabled && parentFragmentManager.backStackEntryCount > 1) {
            viewBinding.paymethodBackButton.isVisible = true
            viewBinding.paymethodBackButton.setOnClickListener(this::onBackClicked)
        } else {
            viewBinding.headerView.setBackButton(false)
            viewBinding.paymethodBackButton.isGone = true
        }
        viewBinding.headerView.setTitleText(null)
        viewBinding.personalInfoBackButton.isGone = true
        viewBinding.personalInfoTitle.isGone = true
        viewBinding.personalInfoView.isGone = true
        viewBinding.paymethodTitle.isVisible = true
        viewBinding.paymethodTitle.text = getString(R.string.paymentsdk_bind_card_title)
        // The save checkbox appears only in pay mode.
        viewBinding.saveCheckbox.isVisible = startPaymentAfterSelect

        val componentBase = ComponentFinder.find(HasComponentDispatcher::class.java, this)
            .getComponentDispatcher()
            .getComponent(BaseComponent::class.java)

        // The delegate reports the chosen method to viewModel.selectPaymentMethod. The email field
        // is optional for this form.
        delegate = BindCardDelegate(
            view,
            viewModel::selectPaymentMethod,
            componentBase.validators,
            emailOptional = true
        )

        callbacks.setPaymentButtonText(getButtonTitle(), null, null)

        // Each click on the host's button builds a card from the current form fields and hands it
        // to the view model.
        callbacks.setOnPayClickListener {
            viewModel.handleNewCard(delegate.buildNewCard())
        }

        // Called before observeViewModel, so the first values the observers get are whatever state
        // resetState leaves.
        viewModel.resetState()

        observeViewModel()
    }

    /**
     * Carries every dependency, though each view model uses only part: the pay model takes just
     * the action, and the bind model takes the rest.
     */
    private class ViewModelFactory(
        private val paymentApi: PaymentApi,
        private val paymentCallbacksHolder: PaymentCallbacksHolder,
        private val handler: Handler,
        private val action: (SelectedOption) -> Unit,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Matches on the exact class. Any other class fails with IllegalStateException through
            // error.
            return when (modelClass) {
                PreselectPayViewModel::class.java -> PreselectPayViewModel(action)
                PreselectBindViewModel::class.java -> {
                    PreselectBindViewModel(
                        paymentApi,
                        paymentCallbacksHolder,
                        handler,
                    )
                }
                else -> error("Unknown view model")
            } as T
        }
    }

    /**
     * The host's side of this screen. Through PaymentButtonCallbacks it also controls the shared
     * pay button.
     */
    interface BindCallbacks : PaymentButtonCallbacks {
        fun onResultPending()
        fun onWebViewOpened(url: String)
        /**
         * Called with null by tryClose just before onFinished.
         */
        fun onMethodsUpdated(methods: List<PaymentMethod>?)
        fun onOptionSelected(option: SelectedOption)
        fun onFinished()
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and onCreate; they must match or the flags read as
         * false.
         */
        private const val ARG_IS_BACK_BUTTON_ENABLED = "ARG_IS_BACK_BUTTON_ENABLED"
        private const val START_PAYMENT_AFTER_SELECT = "START_PAYMENT_AFTER_SELECT"

        /**
         * The only path that fills the arguments onCreate requires.
         */
        fun newInstance(
            isBackButtonEnabled: Boolean,
            startPaymentAfterSelect: Boolean
        ) = PreselectBindFragment().apply {
            arguments = bundleOf(
                ARG_IS_BACK_BUTTON_ENABLED to isBackButtonEnabled,
                START_PAYMENT_AFTER_SELECT to startPaymentAfterSelect
            )
        }
    }
}
