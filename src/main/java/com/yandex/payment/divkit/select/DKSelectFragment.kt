/*
 * Shows the payment method list as a DivKit card and reports the outcome to the host. onCreateView
 * reads the theme, builds the dependency graph from the host's dependency holders and callbacks,
 * and injects the fields, so setCallbacks must come first. onViewCreated connects the host's pay
 * button, starts four collectors tied to the view (card actions, cards to draw, screen states and
 * observeScreenEvents), and then starts the view model with the injected method mediator. Both
 * ways to pay go through pay, which tells the host and then hands the new card and the email to
 * the view model.
 */
package com.yandex.payment.divkit.select

import android.net.Uri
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
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.di.ChallengeDeps
import com.yandex.payment.common.di.IPaymentDeps
import com.yandex.payment.common.select.SelectCommonCallbacks
import com.yandex.payment.common.select.SelectCommonCallbacksRequire
import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerSelectComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.divkit.resource.ResourceProvider
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator
import com.yandex.payment.sdk.divkit.databinding.DkSelectFragmentLayoutBinding
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The DivKit payment method list. The card's rows choose a method
 * ("payment-sdk://select_method?index=N"); its pay action ("payment-sdk://pay") or the host's pay
 * button pays with the chosen one. The outcome goes to the host: onPayError when the payment
 * fails, onPayProgress(100) when it is paid.
 */
internal class DKSelectFragment : Fragment(), SelectCommonCallbacksRequire {

    /**
     * The viewModel delegate reads this only on first access, after inject has run in
     * onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: DKViewModelFactory

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    /**
     * Passed to the view model's start in onViewCreated.
     */
    @Inject
    lateinit var selectMethodMediator: SelectMethodMediator

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var bindResIdProvider: BindResIdProvider

    private var selectCallbacks: SelectCommonCallbacks? = null

    /**
     * The host; set through setCallbacks before the view is made.
     */
    val callbacks: SelectCommonCallbacks
        get() = checkNotNull(selectCallbacks)

    /**
     * Scoped to the fragment, so it outlives a recreated view.
     */
    val viewModel: DKSelectViewModelRefactor by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window.
     */
    private var _binding: DkSelectFragmentLayoutBinding? = null

    val binding: DkSelectFragmentLayoutBinding
        get() = checkNotNull(_binding)

    /**
     * The id of the chosen SBP token, which an SBP operation started from this screen pays with.
     */
    val sbpReturnUrl: String?
        get() = (viewModel.selectedMethod as? PaymentMethod.SbpToken)?.tokenId

    /**
     * Made for the first card and reused, so later cards only replace its data.
     */
    private var divView: Div2View? = null

    override fun setCallbacks(callbacks: SelectCommonCallbacks) {
        selectCallbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setCallbacks must come first: the graph is built from what the host holds.
        val activity = requireActivity()
        // Falls back to true when the theme does not resolve the attribute.
        val isLightTheme = activity.theme.resolveThemeBoolean(
            com.yandex.payment.sdk.ui.R.attr.paymentsdk_is_light_theme, default = true
        )
        // The casts throw when the host has no holder of the asked type, and checkNotNull throws
        // when the host has no pay-by-SBP-token use case.
        DaggerSelectComponent.builder().build(
            divKitDeps = callbacks.findFragmentOfType(this, DivKitDeps::class.java) as DivKitDeps,
            paymentDeps = callbacks.findFragmentOfType(this, IPaymentDeps::class.java) as IPaymentDeps,
            challengeDeps = callbacks.findFragmentOfType(this, ChallengeDeps::class.java) as ChallengeDeps,
            theme = activity,
            context = activity.applicationContext,
            application = activity.application,
            payBySbpTokenUseCase = checkNotNull(callbacks.getPayBySbpTokenUseCase()),
            paymentApi = callbacks.getPaymentApi(),
            isLightTheme = isLightTheme,
            isSecondFlag = true,
            paymentCoordinatorCallbacks = callbacks.getCoordinatorCallbacks(),
            bindResIdProvider = callbacks.getBindResIdProvider(),
        ).inject(this)
        _binding = DkSelectFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host's pay button takes the same path as the card's pay action.
        callbacks.setPaymentButtonClickListener { pay() }
        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect(::onAction)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cardFlow.collect(::showCard)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.screenState.collect(::onScreenState)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeScreenEvents()
        }
        // Runs on each view creation with the injected mediator, no meta JSON and debranding off.
        viewModel.start(selectMethodMediator, metaJson = null, isDebranding = false)
    }

    private fun onAction(uri: Uri) {
        if (uri.scheme != SCHEME) return
        when (uri.host) {
            SELECT_METHOD -> uri.getQueryParameter(INDEX)?.toIntOrNull()?.let(viewModel::selectPaymentMethod)
            PAY -> pay()
        }
    }

    private fun pay() {
        // The host hears the click before the view model starts the payment.
        callbacks.onPayClicked()
        viewModel.pay(callbacks.getNewCard(), callbacks.getPersonalInfo().email)
    }

    private fun onScreenState(state: SelectScreenState) {
        // Only Loading, Error and SuccessPay act on the host. Every other state leaves it as it
        // is.
        when (state) {
            is SelectScreenState.Loading -> callbacks.setProgressVisible(true)
            is SelectScreenState.Error -> {
                callbacks.setProgressVisible(false)
                callbacks.onPayError(state.error)
            }
            is SelectScreenState.SuccessPay -> {
                callbacks.setProgressVisible(false)
                callbacks.onPayProgress(100)
            }
            else -> Unit
        }
    }

    private fun showCard(card: DivDataForRendering) {
        // The templates are parsed into the shared environment first, because DivData.fromJson
        // resolves the card's templates from it.
        divParsingEnvironment.parseTemplates(card.templatesJson)
        val divData = DivData.fromJson(divParsingEnvironment, card.cardsJson)
        val view = divView ?: Div2View(Div2Context(requireActivity(), divConfiguration, viewLifecycleOwner)).also {
            binding.divContainer.addView(it)
            divView = it
        }
        view.setData(divData, DivDataTag(divData.logId))
        // Only Pair entries are used. Each name and value is set as a string on the view after the
        // new data is in place.
        card.variables.filterIsInstance<Pair<*, *>>().forEach { (name, value) ->
            view.setVariable(name.toString(), value.toString())
        }
    }

    override fun onDestroyView() {
        // Drops the view references, so the next view makes a fresh Div2View.
        divView = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SELECTED_METHOD = "ARG_SELECTED_METHOD"
        private const val ARG_ORDER_NAME = "ARG_ORDER_NAME"
        private const val ARG_FROM_NATIVE_METHODS = "ARG_FROM_NATIVE_METHODS"
        private const val SCHEME = "payment-sdk"
        private const val SELECT_METHOD = "select_method"
        private const val PAY = "pay"
        private const val INDEX = "index"

        /**
         * Stores the selected method, the order name and the native-methods flag as arguments.
         */
        fun newInstance(
            selectedPaymentMethod: PaymentMethod?,
            orderName: String?,
            screenShowedFromNativeMethods: Boolean,
        ): DKSelectFragment = DKSelectFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_SELECTED_METHOD, selectedPaymentMethod)
                putString(ARG_ORDER_NAME, orderName)
                putBoolean(ARG_FROM_NATIVE_METHODS, screenShowedFromNativeMethods)
            }
        }
    }
}
