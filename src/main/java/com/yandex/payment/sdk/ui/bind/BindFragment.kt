/*
 * Shows a screen for binding a new card: it reuses a shared payment layout with the personal-info
 * and save parts hidden, lets BindCardDelegate validate the card inputs, and sends the entered
 * card to BindViewModel when the host's payment button is clicked. The view model's screen, button
 * and web view LiveData are either drawn into this layout or passed on to the BindCallbacks host.
 * setCallbacks must be called before the view is created, because onViewCreated and every render
 * method read the lateinit callbacks field.
 */
package com.yandex.payment.sdk.ui.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentBindBinding
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentFinder
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.ui.common.BindCardDelegate
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import com.yandex.payment.sdk.utils.applyLayoutTransition
import com.yandex.payment.sdk.utils.showSoftKeyboard

internal class BindFragment : Fragment() {
    /**
     * Built lazily on first access from the payment API and callbacks holder of the BaseComponent
     * found through the component dispatcher. It also receives this fragment and the arguments
     * that newInstance stores.
     */
    private val viewModel by viewModels<BindViewModel> {
        BindViewModelFactory(
            ComponentFinder.find(HasComponentDispatcher::class.java, this).getComponentDispatcher()
                .getComponent(BaseComponent::class.java).paymentApi,
            ComponentFinder.find(HasComponentDispatcher::class.java, this).getComponentDispatcher()
                .getComponent(BaseComponent::class.java).paymentCallbacksHolder,
            this,
            arguments
        )
    }

    private lateinit var viewBinding: PaymentsdkFragmentBindBinding
    private lateinit var callbacks: BindCallbacks
    private lateinit var delegate: BindCardDelegate

    /**
     * Disabled and Enabled both pass true to setButtonEnabled and differ only in the state they
     * set. Gone passes false and leaves the button state unchanged.
     */
    private fun renderButtonState(state: BindViewModel.ButtonState) {
        when (state) {
            is BindViewModel.ButtonState.Disabled -> {
                callbacks.setButtonEnabled(true)
                callbacks.setState(PaymentButtonView.State.Disabled)
            }
            is BindViewModel.ButtonState.Enabled -> {
                callbacks.setButtonEnabled(true)
                callbacks.setState(PaymentButtonView.State.Enabled(PaymentButtonView.Mode.Regular))
            }
            is BindViewModel.ButtonState.Gone -> {
                callbacks.setButtonEnabled(false)
            }
        }
    }

    private fun renderScreenState(state: BindViewModel.ScreenState) {
        // The transition is applied before any visibility change below. container_layout is looked
        // up from the window's root view, so this must run only while the fragment's view exists,
        // which requireView enforces.
        applyLayoutTransition(viewBinding.root, requireView().rootView.findViewById<ViewGroup>(R.id.container_layout))
        when (state) {
            is BindViewModel.ScreenState.Idle -> {
                viewBinding.progressResultView.isVisible = false
                viewBinding.headerView.isVisible = true
                viewBinding.scrollView.isVisible = true
            }
            is BindViewModel.ScreenState.Loading -> {
                // Loading swaps the header and form for the progress view and shows the binding
                // text from the shared text provider.
                viewBinding.progressResultView.isVisible = true
                viewBinding.progressResultView.setState(
                    ProgressResultView.State.Loading(getString(TextProviderHolder.textProvider.bindingLoading))
                )
                viewBinding.headerView.isVisible = false
                viewBinding.scrollView.isVisible = false
            }
            is BindViewModel.ScreenState.SuccessBind -> {
                // Success and error leave the layout as it is and hand the result to the host.
                callbacks.onBindSuccess(state.card)
            }
            is BindViewModel.ScreenState.Error -> {
                callbacks.onBindError(state.error)
            }
        }
    }

    /**
     * Web view changes are only relayed to the host, and this fragment never shows a web view
     * itself.
     */
    private fun renderWebViewState(state : BindViewModel.WebViewState) {
        when (state){
            is BindViewModel.WebViewState.Shown -> {
                callbacks.onWebViewShown(state.url)
            }
            is BindViewModel.WebViewState.Hidden -> {
                callbacks.onWebViewHidden()
            }
        }
    }

    /**
     * Must be called before onViewCreated runs. Otherwise that method throws on the uninitialized
     * lateinit field.
     */
    fun setCallbacks(callbacks: BindCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = PaymentsdkFragmentBindBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout is shared with payment screens, so the header title is cleared and only the
        // card title stays visible.
        viewBinding.headerView.setBackButton(false)
        viewBinding.headerView.setTitleText(null)
        viewBinding.paymethodTitle.text = getString(R.string.paymentsdk_bind_card_title)
        with(viewBinding) {
            personalInfoBackButton.isVisible = false
            personalInfoTitle.isVisible = false
            personalInfoView.isVisible = false
            paymethodTitle.isVisible = true
            paymethodBackButton.isVisible = false
            saveCheckbox.isVisible = false
        }

        // The first lambda passes the delegate's validity flag to the view model and ignores its
        // second argument. An email is not required to enable the button.
        delegate = BindCardDelegate(view,
            { enable, _ ->
                viewModel.setButtonEnabled(enable)
            },
            ComponentFinder.find(HasComponentDispatcher::class.java, this).getComponentDispatcher()
                .getComponent(BaseComponent::class.java).validators,
            emailOptional = true
            )

        callbacks.setPaymentButtonText(getString(R.string.paymentsdk_bind_card_button), null, null)

        // Each click builds a card from the delegate's current inputs and starts a bind. The view
        // model's button state controls when a click is possible.
        callbacks.setOnPayClickListener {
            viewModel.bind(delegate.buildNewCard())
        }
        // Focus the card input only on the first creation, not after a restore
        if (savedInstanceState == null) {
            viewBinding.cardNumberView.getFocusableInput()?.showSoftKeyboard()
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and receive the latest values again when it is recreated.
        viewModel.screenState.observe(viewLifecycleOwner) { renderScreenState(it) }
        viewModel.buttonState.observe(viewLifecycleOwner) { renderButtonState(it) }
        viewModel.webViewState.observe(viewLifecycleOwner) { renderWebViewState(it) }
    }

    /**
     * The host contract, which adds bind results and web view show and hide events to the payment
     * button callbacks.
     */
    interface BindCallbacks : PaymentButtonCallbacks {
        fun onBindSuccess(card: BoundCard)
        fun onBindError(error: PaymentKitError)
        fun onWebViewShown(url: String)
        fun onWebViewHidden()
    }

    companion object {
        fun newInstance(verifyCardId: String?, with3ds: Boolean): BindFragment = BindFragment().apply {
            // The view model reads these keys through its factory. verifyCardId may be null.
            arguments = bundleOf("ARG_VERIFY_CARD_ID" to verifyCardId, "WITH_3DS_BINDING" to with3ds)
        }
    }
}
