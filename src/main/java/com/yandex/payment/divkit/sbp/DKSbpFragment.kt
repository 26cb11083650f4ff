/*
 * Shows the SBP bank list as a DivKit card and reports the outcome to the host. onCreateView
 * builds the dependency graph from the host callbacks and the fragment arguments and injects the
 * fields, so setCallbacks must run before it, and no injected field can be used earlier.
 * onViewCreated starts three collectors tied to the view (card actions, screen states and
 * bank-opening intents) and then starts the view model, which loads the banks and either opens a
 * preselected bank or shows the list. Each screen state switches between the div container and a
 * full-screen status text. onResume tells the view model that the payer may be back from the bank
 * app.
 */
package com.yandex.payment.divkit.sbp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.div.DivDataTag
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.common.sbp.SbpCommonCallbacks
import com.yandex.payment.common.sbp.SbpCommonCallbacksRequire
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.di.ViewReadyObservable
import com.yandex.payment.divkit.di.components.DaggerSbpComponent
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase
import com.yandex.payment.divkit.usecases.SbpUseCase
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDivkitFragmentSbpBinding
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The DivKit SBP screen: the bank list card with its search field. A row's action
 * ("payment-sdk://select_bank?scheme=S") starts the operation through that bank, whose app is
 * opened on the operation's link. The outcome goes to the host: showError when it fails,
 * onPayProgress(100) when paid, bindSbpToken when a token is bound.
 */
internal class DKSbpFragment : Fragment(), SbpCommonCallbacksRequire {

    /**
     * The viewModel delegate reads this only on first access, so the view model must not be
     * touched before inject runs in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sbpDivKitConfiguration: SbpDivKitConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    /**
     * Reports each view as it is made. The fragment picks the search field out of them.
     */
    @Inject
    lateinit var viewReadyObservable: ViewReadyObservable

    /**
     * Null until the host calls setCallbacks. Reading callbacks before then throws.
     */
    private var sbpCallbacks: SbpCommonCallbacks? = null

    /**
     * The host; set through setCallbacks before the view is made.
     */
    val callbacks: SbpCommonCallbacks
        get() = checkNotNull(sbpCallbacks)

    /**
     * Scoped to the fragment, so the loaded banks, the query and the started flag outlive a
     * recreated view.
     */
    val viewModel: DKSbpViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window.
     */
    private var _binding: PaymentsdkDivkitFragmentSbpBinding? = null

    val binding: PaymentsdkDivkitFragmentSbpBinding
        get() = checkNotNull(_binding)

    /**
     * Made on the first Banks state and reused after that, so a redraw after a search only swaps
     * the data it shows.
     */
    private var divView: Div2View? = null

    /**
     * Added inside the full-screen view. It shows the Loading, Success and Error texts and the
     * bank-not-opened title.
     */
    private var statusView: TextView? = null

    override fun setCallbacks(callbacks: SbpCommonCallbacks) {
        sbpCallbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // An explicit operation argument wins. Without one, the bind flag picks a token binding
        // with a null redirect or a plain payment.
        val operation = arguments.getParcelable(ARG_OPERATION)
            ?: if (arguments.getBoolean(ARG_IS_BIND_FLOW)) SbpOperation.BindSbpToken(null) else SbpOperation.Pay
        // The callbacks getter throws if setCallbacks has not run, and checkNotNull throws when
        // the host has no pay coordinator. A missing token id or redirect URL is passed as an
        // empty string, and the factory turns an empty order id back into null.
        DaggerSbpComponent.factory().create(
            divKitDeps = callbacks.findFragmentOfType(this, DivKitDeps::class.java) as DivKitDeps,
            sbpPayCoordinator = checkNotNull(callbacks.getPayCoordinator()),
            paymentApi = callbacks.getPaymentApi(),
            sbpOperation = operation,
            orderId = arguments.getString(ARG_TOKEN_ID).orEmpty(),
            returnUrl = (operation as? SbpOperation.BindSbpToken)?.redirectUrl.orEmpty(),
            contextThemeWrapper = requireActivity(),
            resIdProvider = callbacks.getResIdProvider(),
        ).inject(this)
        // The inflated view is not attached to the container, because the fragment returns it and
        // the FragmentManager adds it.
        _binding = PaymentsdkDivkitFragmentSbpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusView = TextView(requireContext()).also(binding.fullscreenView::addView)
        // The search field lives inside the card, so it can only be reached once DivKit makes it.
        // Each new field first gets the view model's query, so a recreated card keeps what was
        // typed, and only then gets its listener. Setting query tells no listener, so restoring
        // the text starts no search.
        viewReadyObservable.setOnViewReadyListener { ready ->
            (ready as? DKSbpSearchBankLayout)?.let { search ->
                search.query = viewModel.query
                search.setOnQueryChangedListener(viewModel::search)
            }
        }
        // Each collector runs only while the view exists and is cancelled with the view's
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect(::onAction)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.screenState.collect(::onScreenState)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openBankFlow.collect(::openBank)
        }
        // Called on every view creation. The view model keeps the new parsing environment each
        // time but loads the banks only once.
        viewModel.start(divParsingEnvironment, requireArguments().getString(ARG_SELECTED_BANK_SCHEME))
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the bank app resumes the fragment. The view model decides whether the
        // payment is checked again.
        viewModel.onReturned()
    }

    private fun onAction(uri: Uri) {
        if (uri.scheme != SCHEME || uri.host != SELECT_BANK) return
        uri.getQueryParameter(BANK_SCHEME)?.let(viewModel::selectBank)
    }

    private fun onScreenState(state: DKSbpViewModel.SbpScreenState) {
        // Exactly one of the two containers is visible: the card for Banks, the status view for
        // every other state.
        binding.divContainer.isVisible = state is DKSbpViewModel.SbpScreenState.Banks
        binding.fullscreenView.isVisible = state !is DKSbpViewModel.SbpScreenState.Banks
        when (state) {
            is DKSbpViewModel.SbpScreenState.Loading -> statusView?.setText(state.titleRes)
            is DKSbpViewModel.SbpScreenState.Banks -> {
                // The host's loader is hidden only once the list is ready to draw.
                callbacks.hideLoading()
                val view = divView ?: Div2View(sbpDivKitConfiguration.createDivContext(viewLifecycleOwner, isPreview = false)).also {
                    binding.divContainer.addView(it)
                    divView = it
                }
                // The tag is built from the data's logId. setData replaces whatever the reused
                // view showed before.
                view.setData(state.divData, DivDataTag(state.divData.logId))
            }
            is DKSbpViewModel.SbpScreenState.Success -> {
                statusView?.setText(state.textRes)
                val boundToken = state.boundToken
                // A non-null token means a binding finished, and it goes to the host through
                // bindSbpToken. A null token means a payment, reported as onPayProgress(100).
                if (boundToken != null) {
                    callbacks.bindSbpToken(0, boundToken)
                } else {
                    callbacks.onPayProgress(100)
                }
            }
            is DKSbpViewModel.SbpScreenState.Error -> {
                // A null error message leaves the status text empty.
                statusView?.text = state.error.message
                callbacks.showError(state.error)
            }
        }
    }

    /**
     * When no app handles the link, the view model has already sent bankLinkOpened(scheme, true).
     * Here the failure is also reported with false, and the status text changes to the
     * bank-not-opened title while the state stays Loading.
     */
    private fun openBank(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            eventReporter.reportEvent(PaymentAnalytics.events.bankLinkOpened(intent.data?.scheme.orEmpty(), false))
            statusView?.setText(callbacks.getResIdProvider().bankNotOpenTitle())
        }
    }

    /**
     * Drops every view reference, so the next view gets a fresh Div2View and status text.
     */
    override fun onDestroyView() {
        divView = null
        statusView = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Makes the screen's view model; SbpModule provides one per injection.
     */
    class ViewModelFactory(
        private val sbpUseCase: SbpUseCase,
        private val orderId: String?,
        private val operation: SbpOperation,
        private val fetchSbpScreenUseCase: FetchSbpScreenUseCase,
        sharedPreferences: SharedPreferences,
        returnUrl: String?,
        private val resIdProvider: ResIdProvider,
        private val eventReporter: ExtendedEventReporter,
        private val sbpAppOpener: SbpAppOpener,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and a DKSbpViewModel is always returned, so the factory suits only
         * that type. An empty order id reaches the view model as null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DKSbpViewModel(
            sbpUseCase,
            fetchSbpScreenUseCase,
            orderId?.takeIf { it.isNotEmpty() },
            operation,
            resIdProvider,
            eventReporter,
            sbpAppOpener,
        ) as T
    }

    companion object {
        private const val ARG_TOKEN_ID = "ARG_TOKEN_ID"
        private const val ARG_OPERATION = "ARG_OPERATION"
        private const val ARG_IS_BIND_FLOW = "ARG_IS_BIND_FLOW"
        private const val ARG_SELECTED_BANK_SCHEME = "ARG_SELECTED_BANK_SCHEME"
        private const val SCHEME = "payment-sdk"
        private const val SELECT_BANK = "select_bank"
        private const val BANK_SCHEME = "scheme"

        /**
         * tokenId becomes the order id. selectedBankScheme is matched against the schemes of the
         * loaded banks, and a bank that matches is opened without showing the list.
         */
        fun newInstance(
            tokenId: String?,
            sbpOperation: SbpOperation?,
            isBindFlow: Boolean,
            selectedBankScheme: String?,
        ): DKSbpFragment = DKSbpFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TOKEN_ID, tokenId)
                putParcelable(ARG_OPERATION, sbpOperation)
                putBoolean(ARG_IS_BIND_FLOW, isBindFlow)
                putString(ARG_SELECTED_BANK_SCHEME, selectedBankScheme)
            }
        }
    }
}
