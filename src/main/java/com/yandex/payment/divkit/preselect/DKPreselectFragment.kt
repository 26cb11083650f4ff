/*
 * Shows the payment-method choice before a payment, as one DivKit view in the binding's div
 * container filled from the view model's card flow. onCreateView builds the DI component from
 * DivKitDeps obtained through the host, so setPreselectCallbacks must come first. onViewCreated
 * shows the order title, turns select_method actions into view-model selections and forwards
 * view-model events and errors to the host. It starts loading last. The amount given at creation
 * is written into the card's purchase_amount variable each time a card is shown.
 */
package com.yandex.payment.divkit.preselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.data.DKPreselectButtonState
import com.yandex.payment.common.preselect.DKPreselectCallbacks
import com.yandex.payment.common.preselect.PreselectCommonCallbacksRequire
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerPreselectComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.divkit.select.DivDataForRendering
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator
import com.yandex.payment.sdk.divkit.R
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkPreselectFragmentBinding
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The DivKit method choice shown before a payment: the order's name and amount above the payer's
 * methods. A row ("payment-sdk://select_method?index=N") hands its method to the host; the new
 * card row opens the host's card binding.
 */
internal class DKPreselectFragment : Fragment(), PreselectCommonCallbacksRequire {

    @Inject
    lateinit var viewModelFactory: DKPreselectViewModelFactory

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    @Inject
    lateinit var selectMethodMediator: SelectMethodMediator

    /**
     * This is lateinit, so any use before setPreselectCallbacks throws
     * UninitializedPropertyAccessException, including in onCreateView.
     */
    private lateinit var callbacks: DKPreselectCallbacks

    /**
     * The view model is built from the injected factory on first access, which happens only after
     * onCreateView.
     */
    private val viewModel: DKPreselectViewModel by viewModels(factoryProducer = { viewModelFactory })

    private var binding: PaymentsdkDkPreselectFragmentBinding? = null

    private var divView: Div2View? = null

    private var buttonState: DKPreselectButtonState? = null

    override fun setPreselectCallbacks(callbacks: DKPreselectCallbacks) {
        this.callbacks = callbacks
    }

    override fun setButtonState(buttonState: DKPreselectButtonState) {
        this.buttonState = buttonState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // The deps object comes from the host's provideViewModel and is cast, so any other type
        // throws ClassCastException.
        DaggerPreselectComponent.builder().build(
            deps = callbacks.provideViewModel(this, DivKitDeps::class.java) as DivKitDeps,
            theme = activity,
            context = activity.applicationContext,
            application = activity.application,
            paymentApi = callbacks.paymentApi,
            isLightTheme = activity.theme.resolveThemeBoolean(
                com.yandex.payment.sdk.ui.R.attr.paymentsdk_is_light_theme, default = true
            ),
        ).inject(this)
        return PaymentsdkDkPreselectFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // When the order name is null, no title is shown.
        arguments.getString(ARG_ORDER_NAME)?.let { orderName ->
            callbacks.showTitle(com.yandex.payment.common.data.createStringText(orderName), null, null)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect { uri ->
                if (uri.scheme == SCHEME && uri.host == SELECT_METHOD) {
                    uri.getQueryParameter(INDEX)?.toIntOrNull()?.let(viewModel::selectPaymentMethod)
                }
            }
        }
        // cardFlow replays the latest card, so a recreated view shows it again without another
        // fetch.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cardFlow.collect(::showCard)
        }
        // The new-card row sends NewCard to the host, which opens card binding. A snack-bar title
        // resource is resolved to text here before it is passed on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is PreselectScreenEvents.MethodSelected -> callbacks.selectPaymentMethod(event.method)
                    is PreselectScreenEvents.OpenBind -> callbacks.selectPaymentMethod(com.yandex.payment.sdk.core.data.PaymentMethod.NewCard)
                    is PreselectScreenEvents.ShowErrorSnackBar -> callbacks.showSnackBar(getString(event.title))
                }
            }
        }
        // Load failures go to the host together with the methods error string.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.collect { error -> callbacks.showError(error, R.string.paymentsdk_divkit_methods_error) }
        }
        // load fetches at most once per view model, so a recreated view does not refetch.
        viewModel.load()
    }

    /**
     * Templates are parsed into the shared environment before DivData.fromJson so the cards can
     * refer to them. The DivKit view is created once and reused for later cards.
     */
    private fun showCard(card: DivDataForRendering) {
        val root = binding?.divContainer ?: return
        divParsingEnvironment.parseTemplates(card.templatesJson)
        val divData = DivData.fromJson(divParsingEnvironment, card.cardsJson)
        val view = divView ?: Div2View(Div2Context(requireActivity(), divConfiguration, viewLifecycleOwner)).also {
            root.addView(it)
            divView = it
        }
        view.setData(divData, DivDataTag(divData.logId))
        // The amount is set after setData. A null amount leaves the card's own value untouched.
        requireArguments().getString(ARG_AMOUNT)?.let { view.setVariable(AMOUNT, it) }
    }

    override fun onDestroyView() {
        divView = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_BACK_BUTTON = "ARG_BACK_BUTTON"
        private const val ARG_ORDER_NAME = "ARG_ORDER_NAME"
        private const val ARG_AMOUNT = "ARG_AMOUNT"
        private const val SCHEME = "payment-sdk"
        private const val SELECT_METHOD = "select_method"
        private const val INDEX = "index"
        private const val AMOUNT = "purchase_amount"

        /**
         * Null order names and amounts are stored as they are; onViewCreated and showCard skip
         * them.
         */
        fun newInstance(haveBackButton: Boolean, orderName: String?, purchaseAmount: String?): DKPreselectFragment =
            DKPreselectFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_BACK_BUTTON, haveBackButton)
                    putString(ARG_ORDER_NAME, orderName)
                    putString(ARG_AMOUNT, purchaseAmount)
                }
            }
    }
}
