/*
 * Shows the card-entry screen, with a DivKit card placed above a prebuilt card input view. Both
 * sit in one vertical LinearLayout inside the binding's content view. onCreateView builds the DI
 * component from the host callbacks and injects the fields, so setBindCallbacks must run first.
 * onViewCreated then wires the input, the actions and the view-model streams. DivKit actions
 * arrive through the shared ActionReceiver flow and are dispatched by scheme and host, and the
 * host's payment button goes down the same submit path. The view model drives loading, the
 * save-card checkbox, the button's enabled state and the final screen state, which is forwarded to
 * the host callbacks.
 */
package com.yandex.payment.divkit.bind

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.common.bind.BindCommonCallbacksRequire
import com.yandex.payment.common.bind.DKBindCallbacks
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerBindComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.di.ViewReadyObservable
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.camerascanner.CameraCardScannerProvider
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.datasource.bind.interfaces.CardActionButton
import com.yandex.payment.sdk.datasource.bind.interfaces.CardScreen
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkBindCardFragmentBinding
import com.yandex.payment.sdk.ui.CardInputMode
import com.yandex.payment.sdk.ui.CardInputView
import com.yandex.payment.sdk.ui.createPrebuiltUiFactory
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The DivKit card screen: the card-input card over the prebuilt card form. Its
 * "payment-sdk://submit" action or the host's button binds the card typed (or pays with it, for a
 * payment), "payment-sdk://save_card" toggles saving it. The outcome goes to the host: onCardBound
 * with the card the billing bound, onBindError when it declines.
 */
internal class DKBindCardFragment : Fragment(), BindCommonCallbacksRequire {

    /**
     * The injected fields are filled by the component's inject(this) in onCreateView. They are
     * lateinit, so reading any of them earlier throws.
     */
    @Inject
    lateinit var fetchBindCardScreenUseCase: FetchBindCardScreenUseCase

    @Inject
    lateinit var extendedEventReporter: ExtendedEventReporter

    @Inject
    lateinit var paymentApi: PaymentApi

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var viewReadyObservable: ViewReadyObservable

    /**
     * This stays null until setBindCallbacks runs. While it is null, callbacks throws
     * IllegalStateException through checkNotNull.
     */
    private var bindCallbacks: DKBindCallbacks? = null

    /**
     * The host; set through setBindCallbacks before the view is made.
     */
    val callbacks: DKBindCallbacks
        get() = checkNotNull(bindCallbacks)

    /**
     * The view model is created on first access, and its factory lambda reads three injected
     * fields. Touching viewModel before onCreateView's injection therefore fails.
     */
    private val viewModel: DKBindCardViewModel by viewModels(factoryProducer = {
        DKBindCardViewModelFactory(fetchBindCardScreenUseCase, extendedEventReporter, paymentApi)
    })

    /**
     * The bind type is read from the arguments on every access. It is null only when the fragment
     * was built without ARG_BIND_TYPE, which newInstance always puts.
     */
    private val bindType: BindType?
        get() = requireArguments().getParcelable(ARG_BIND_TYPE)

    /**
     * The binding is valid only between onCreateView and onDestroyView. It is cleared there so the
     * fragment does not keep the destroyed view tree.
     */
    private var binding: PaymentsdkDkBindCardFragmentBinding? = null

    /**
     * The DivKit view is created on the first showCard and reused afterwards, so later cards
     * replace the rendered content in place.
     */
    private var divView: Div2View? = null

    private var cardInputView: CardInputView? = null

    override fun setBindCallbacks(callbacks: DKBindCallbacks) {
        bindCallbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // The component needs DivKitDeps found through the host, and checkNotNull fails at once
        // when the host has none.
        DaggerBindComponent.builder().build(
            deps = checkNotNull(callbacks.findFragmentOfClass(this, DivKitDeps::class.java)),
            theme = activity,
            context = activity.applicationContext,
            application = activity.application,
            resIdProvider = callbacks.bindResIdProvider,
            paymentApi = callbacks.paymentApi,
            isLightTheme = isLightTheme(),
        ).inject(this)
        // The binding is kept for later view work. attachToParent is false because the fragment
        // manager attaches the returned root itself.
        return PaymentsdkDkBindCardFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = bindType
        // Payment contexts get PayAndBind mode and all others get BindOnly. Only OnlyBind supplies
        // a scanner through scanCard; other types, or a null type, pass null. A null validation
        // config falls back to CardValidationConfig.default.
        val cardInput = createPrebuiltUiFactory(callbacks.styleResId).createCardInputView(
            requireContext(),
            if (type?.isPaymentContext == true) CardInputMode.PayAndBind else CardInputMode.BindOnly,
            callbacks.cardValidationConfig ?: CardValidationConfig.default,
            (type as? BindType.OnlyBind)?.scanCard(this),
            extendedEventReporter,
            false,
        ).also { cardInputView = it }
        cardInput.setPaymentApi(paymentApi)
        // The wrapper LinearLayout becomes child 0 of contentView. showCard finds it by that index
        // and inserts the DivKit view at its top, above the card input.
        checkNotNull(binding).contentView.addView(
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(cardInput)
            }
        )
        // When the view-ready signal fires, the view it hands over takes focus.
        viewReadyObservable.setOnViewReadyListener { it.requestFocus() }

        // The host's button and the card's submit action both end in submit.
        callbacks.setPaymentButtonClickListener { submit() }
        // Both collectors run in the view lifecycle scope. They are cancelled when the view is
        // destroyed and started again for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect(::onAction)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDivDataFlow().collect(::showCard)
        }
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            checkNotNull(binding).progressbar.isVisible = loading
        }
        // This keeps the card input and the DivKit checkbox variable in step; the variable gets
        // "true" or "false". Before the first card is shown divView is null, so only the input is
        // updated.
        viewModel.getSaveCheckboxLiveData().observe(viewLifecycleOwner) { save ->
            cardInput.setSaveCardOnPayment(save)
            divView?.setVariable(VARIABLE_CHECKBOX, save.toString())
        }

        // The flow starts after the observers above are attached. The host's payment is passed
        // only for BindAndPay; every other type gets null.
        viewModel.startBindFlow(
            isLightTheme(),
            type,
            callbacks.paymentCallbacksHolder,
            cardInput,
            if (type is BindType.BindAndPay) callbacks.payment else null,
        )
        // The host's button is enabled only while the state is CardActionButton.State.Enabled;
        // every other state disables it.
        viewModel.getMainStateLiveData().observe(viewLifecycleOwner) { state ->
            callbacks.setPaymentButtonEnabled(state is CardActionButton.State.Enabled)
        }
        viewModel.getCardScreenStateLiveData().observe(viewLifecycleOwner, ::onScreenState)
    }

    private fun isLightTheme(): Boolean = requireActivity().theme.resolveThemeBoolean(
        com.yandex.payment.sdk.ui.R.attr.paymentsdk_is_light_theme, default = true
    )

    private fun onAction(uri: Uri) {
        if (uri.scheme != SCHEME) return
        when (uri.host) {
            SUBMIT -> submit()
            SAVE_CARD -> viewModel.toggleSaveCheckbox()
        }
    }

    /**
     * The keyboard is hidden before the current bind type is handed to the view model.
     */
    private fun submit() {
        callbacks.dismissKeyboard()
        viewModel.submitCard(bindType, null)
    }

    /**
     * This returns early once the view is gone. The block view and progress bar show only for
     * Loading. SuccessBind, SuccessPay (reported as progress 100) and Error reach the host; any
     * other state only hides the overlay.
     */
    private fun onScreenState(state: Any?) {
        val binding = binding ?: return
        binding.blockView.isVisible = state is CardScreen.State.Loading
        binding.progressbar.isVisible = state is CardScreen.State.Loading
        when (state) {
            is CardScreen.State.SuccessBind -> callbacks.onCardBound(state.card)
            is CardScreen.State.SuccessPay -> callbacks.onPayProgress(100)
            is CardScreen.State.Error -> callbacks.onBindError(state.error)
            else -> Unit
        }
    }

    private fun showCard(card: DivDataWithVariables) {
        // This looks up the wrapper made in onViewCreated. With no binding, or a child that is not
        // a LinearLayout, the card is dropped.
        val root = binding?.contentView?.getChildAt(0) as? LinearLayout ?: return
        val view = divView ?: Div2View(Div2Context(requireActivity(), divConfiguration, viewLifecycleOwner)).also {
            root.addView(it, 0)
            divView = it
        }
        // The data is tagged with the card's logId. Each name/value pair from the card is set only
        // after the new data is bound.
        view.setData(card.divData, DivDataTag(card.divData.logId))
        card.variables.forEach { (name, value) -> view.setVariable(name, value) }
    }

    /**
     * View references are dropped before super so nothing outlives the view. The next onCreateView
     * and onViewCreated build new ones.
     */
    override fun onDestroyView() {
        divView = null
        cardInputView = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_BIND_TYPE = "ARG_BIND_TYPE"
        private const val SCHEME = "payment-sdk"
        private const val SUBMIT = "submit"
        private const val SAVE_CARD = "save_card"
        private const val VARIABLE_CHECKBOX = "card_input_screen_checkbox_value"

        /**
         * Binds a new card, or verifies the bound card verifyCardId names; the scanner provider,
         * when given, reads the card with the camera.
         */
        fun newCardScannerInstance(
            verifyCardId: String?,
            scannerProvider: CameraCardScannerProvider?,
            isNfcEnabled: Boolean,
            isPaymentContext: Boolean,
        ): DKBindCardFragment = newInstance(
            BindType.OnlyBind(verifyCardId, scannerProvider, isNfcEnabled, isPaymentContext, scannerProvider != null)
        )

        /**
         * Pays the host's payment with the card typed.
         */
        fun newPaymentSettingsInstance(
            isBackButtonEnabled: Boolean,
            shouldShowSaveCard: Boolean,
            isNfcEnabled: Boolean,
            isCardScannerEnabled: Boolean,
        ): DKBindCardFragment = newInstance(
            BindType.BindAndPay(
                isNfcEnabled = isNfcEnabled,
                isBackButtonEnabled = isBackButtonEnabled,
                shouldShowSaveCard = shouldShowSaveCard,
                isCardScannerEnabled = isCardScannerEnabled,
            )
        )

        /**
         * Hands the card typed back as the chosen method when startPaymentAfterSelect, else binds it.
         */
        fun newPaymentMethodsInstance(
            isBackButtonEnabled: Boolean,
            startPaymentAfterSelect: Boolean,
            isNfcEnabled: Boolean,
            isCardScannerEnabled: Boolean,
        ): DKBindCardFragment = newInstance(
            BindType.PreselectBindAndPay(
                isNfcEnabled, startPaymentAfterSelect, isBackButtonEnabled, startPaymentAfterSelect, isCardScannerEnabled
            )
        )

        /**
         * Every factory goes through here, so bindType always finds ARG_BIND_TYPE in fragments
         * built this way.
         */
        private fun newInstance(bindType: BindType): DKBindCardFragment = DKBindCardFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_BIND_TYPE, bindType) }
        }
    }
}
