/*
 * Shows a CVV confirmation screen drawn by DivKit and passes its results to the host through
 * SelectCommonCallbacks. The host must call setCallbacks before the view is created, because
 * onCreateView uses the callbacks to build the Dagger component that fills every @Inject field.
 * onViewCreated hands the screen arguments to CvvConfirmViewModel and then observes its LiveData.
 * The state stream loads DivKit JSON into a Div2View and later drives a shared state variable;
 * buttonState writes that same variable, and externalViewState forwards 3DS steps to the
 * callbacks. The CVV input arrives separately through CvnViewReadyObservable and reports its
 * readiness back to the view model.
 */
package com.yandex.payment.divkit.cvv_confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.data.Variable
import com.yandex.div2.DivData
import com.yandex.payment.common.select.ButtonState
import com.yandex.payment.common.select.ExternalViewState
import com.yandex.payment.common.select.SelectCommonCallbacks
import com.yandex.payment.common.select.SelectCommonCallbacksRequire
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerCvvConfirmComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.divkit.select.CvnViewReadyObservable
import com.yandex.payment.divkit.select.DkCvvInput
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkCvvConfirmFragmentLayoutBinding
import com.yandex.payment.sdk.ui.R
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PsdkScreen
import javax.inject.Inject

internal class CvvConfirmFragment : Fragment(), SelectCommonCallbacksRequire {

    /**
     * Each Success state adds its templates here before the cards JSON is parsed against this
     * environment.
     */
    @Inject
    lateinit var parsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    @Inject
    lateinit var viewModelFactory: CvvViewModelFactory

    @Inject
    lateinit var cvvViewReadyObservable: CvnViewReadyObservable

    @Inject
    lateinit var actionReceiver: ActionReceiver

    /**
     * Set in onCreateView; requireBinding throws IllegalStateException while it is still null.
     */
    private var binding: PaymentsdkCvvConfirmFragmentLayoutBinding? = null
    /**
     * The factory lambda reads the injected viewModelFactory, so the view model may first be
     * touched only after inject(this) in onCreateView.
     */
    private val viewModel by viewModels<CvvConfirmViewModel> { viewModelFactory }

    /**
     * Built anew in each onViewCreated for that view's lifecycle owner, so it may be read only
     * after onViewCreated has started.
     */
    private lateinit var divContextLazy: Div2Context
    /**
     * Stays null until the first Success state builds it, so variable writes made before then are
     * dropped by the safe calls.
     */
    private var div2View: Div2View? = null

    /**
     * Must be set through setCallbacks before onCreateView, which reads it first; until then, any
     * access to this lateinit field throws.
     */
    private lateinit var callbacks: SelectCommonCallbacks

    private fun requireBinding() = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All @Inject fields are filled here, so neither they nor the view model may be used
        // before this call.
        DaggerCvvConfirmComponent.builder()
            .create(
                callbacks.findFragmentOfType(this, DivKitDeps::class.java) as DivKitDeps,
                callbacks.getPayByCardCoordinator(),
                callbacks.getPaymentApi()
            )
            .inject(this)
        binding = PaymentsdkCvvConfirmFragmentLayoutBinding.inflate(
            inflater,
            container,
            false
        )

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the view model to detach the CVV input, because the view that held it has been
        // destroyed.
        viewModel.detachCvvInput()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenArgs =
            requireArguments().getParcelable<CvvScreenArguments>(ARGUMENT_EXTRA_KEY)
        // Runs on every view creation, so a recreated view reports the screen again.
        eventReporter.reportEvent(PaymentAnalytics.events.screenShown(PsdkScreen.CVV))
        // checkNotNull throws IllegalStateException if the fragment was built without a parcelable
        // under ARGUMENT_EXTRA_KEY, for example when it was not made by the companion factories.
        viewModel.initialize(checkNotNull(screenArgs), callbacks.getTextProvider())

        // Falls back to true when the theme does not define the attribute.
        val isLightTheme = requireContext().theme
            .resolveThemeBoolean(R.attr.paymentsdk_is_light_theme, default = true)
        divContextLazy = Div2Context(
            baseContext = requireActivity(),
            configuration = divConfiguration,
            lifecycleOwner = viewLifecycleOwner
        )
        // Declared before any Div2View is built on this context, so the rendered layout can read
        // isLightTheme from its first bind.
        divContextLazy.divVariableController.declare(
            Variable.BooleanVariable(
                IS_LIGHT_THEME_VARIABLE_NAME,
                isLightTheme
            )
        )

        // Turns the host's payment button off; this screen's own button state goes through the
        // DivKit state variable instead.
        callbacks.setPaymentButtonEnabled(false)

        viewModel.buttonState.observe(viewLifecycleOwner) { buttonState ->
            fun storeState(value: String) {
                // Uses a safe call, so button states that arrive before the Success rendering
                // exists are not stored anywhere.
                div2View?.setVariable(
                    CVV_CONFIRM_CURRENT_STATE_VARAIABLE_NAME,
                    value
                )
            }

            when (buttonState) {
                is ButtonState.Enabled -> {
                    storeState(CVV_STATE_ENABLED)
                    // Removes focus from whichever child holds it once the button becomes enabled.
                    requireBinding().root.findFocus()?.clearFocus()
                }
                is ButtonState.Disabled -> storeState(CVV_STATE_DISABLED)
                is ButtonState.Gone -> Unit
            }
        }

        // Holds the latest input from the observable and is read by the state observer below; it
        // stays null until the observable emits.
        var readyCvvInput: DkCvvInput? = null
        cvvViewReadyObservable.subscribe { cvvInput ->
            readyCvvInput = cvvInput
            cvvInput.clear()
            // The payment system is fixed to MasterCard here, whatever card the screen arguments
            // describe.
            cvvInput.setCardPaymentSystem(CardPaymentSystem.MasterCard)
            // Each readiness change goes to the view model together with the input it came from.
            cvvInput.setOnReadyListener { isReady ->
                viewModel.onValidityChanged(isReady, cvvInput)
            }
        }

        requireBinding().closeCvvScreen.setOnClickListener {
            viewModel.onBack()
        }

        viewModel.externalViewState.observe(viewLifecycleOwner) {
            // Both 3DS variants open their URL through onPayTokenSelected, Hide3DS resumes with
            // onPayClicked, and the CVV show and hide states need no action here.
            when (it) {
                is ExternalViewState.Show3DS -> callbacks.onPayTokenSelected(it.url)
                is ExternalViewState.Hide3DS -> callbacks.onPayClicked()
                is ExternalViewState.Show3DSWithTrustedUrls -> callbacks.onPayTokenSelected(it.url)
                is ExternalViewState.HideCvv -> Unit
                is ExternalViewState.ShowCvv -> Unit
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is CvvConfirmState.LoadJsonState.Loading -> {
                    requireBinding().progressBar.isVisible = true
                }
                is CvvConfirmState.LoadJsonState.Success -> {
                    requireBinding().progressBar.isVisible = false
                    val rendering = it.rendering
                    // Templates must be in the environment before DivData.fromJson runs, because
                    // it resolves the cards' template references against that environment.
                    parsingEnvironment.parseTemplates(rendering.templatesJson)
                    val divData = DivData.fromJson(
                        parsingEnvironment,
                        rendering.cardsJson
                    )
                    // Built on divContextLazy, so the view sees the isLightTheme variable declared
                    // above.
                    val div2View = Div2View(divContextLazy).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setData(
                            divData,
                            DivDataTag(divData.logId)
                        )
                        id = View.generateViewId()
                    }
                    this.div2View = div2View
                    requireBinding().contentContainer.addView(this.div2View)
                    // post queues the block on the UI thread, so it runs after this observer
                    // returns and the view is already in the container.
                    this.div2View?.post {
                        // Only Pair entries are used, and both halves go through toString, so
                        // Pair("count", 3) sets the variable count to "3".
                        rendering.variables.filterIsInstance<Pair<*, *>>().forEach { (name, value) ->
                            this.div2View?.setVariable(name.toString(), value.toString())
                        }
                    }
                }
                is CvvConfirmState.Loading -> {
                    // While paying, the input stays enabled and the state variable shows loading.
                    readyCvvInput?.setEnabled(true)
                    div2View?.setVariable(
                        CVV_CONFIRM_CURRENT_STATE_VARAIABLE_NAME,
                        CVV_STATE_LOADING
                    )
                }
                is CvvConfirmState.Back -> requireActivity().onBackPressed()
                is CvvConfirmState.Error -> {
                    // On error the input is disabled and hidden, and the state variable is reset
                    // to enabled.
                    readyCvvInput?.setEnabled(false)
                    readyCvvInput?.hide()
                    div2View?.setVariable(
                        CVV_CONFIRM_CURRENT_STATE_VARAIABLE_NAME,
                        CVV_STATE_ENABLED
                    )
                    // The error code and detail code go to the host through setSelectedMethod.
                    showError(it.code, it.details)
                }
                is CvvConfirmState.SuccessPay -> {
                    readyCvvInput?.hideError()
                    // Success is passed on 500 ms later, and notifySuccessPay reads callbacks only
                    // when that delayed runnable runs.
                    requireBinding().root.postDelayed({ notifySuccessPay(it) }, 500)
                }
            }
        }
    }

    override fun setCallbacks(callbacks: SelectCommonCallbacks) {
        // The host calls this before onCreateView, and the reference is kept for the whole
        // fragment instance.
        this.callbacks = callbacks
    }

    private fun notifySuccessPay(state: CvvConfirmState) {
        // The cast holds because the only caller passes a SuccessPay state.
        callbacks.onPayProgress((state as CvvConfirmState.SuccessPay).progress)
    }

    private fun showError(errorCode: Int, detailCode: Int?) {
        callbacks.setSelectedMethod(errorCode, detailCode)
    }

    companion object {
        /**
         * Key under which both factories store the CvvScreenArguments that onViewCreated reads
         * back.
         */
        private const val ARGUMENT_EXTRA_KEY = "paymentsdk_cvv_args_key"
        private const val IS_LIGHT_THEME_VARIABLE_NAME = "isLightTheme"
        /**
         * State variable shared by the buttonState and state observers; it takes one of the three
         * constants below.
         */
        private const val CVV_CONFIRM_CURRENT_STATE_VARAIABLE_NAME = "cvv_confirm_fragment_currentState"
        private const val CVV_STATE_ENABLED = "enabled"
        private const val CVV_STATE_DISABLED = "disabled"
        private const val CVV_STATE_LOADING = "loading"

        /**
         * Builds the Challenge variant of the arguments from checkoutOrder, cardSystem and
         * cardSuffix.
         */
        fun createChallengeFragment(
            checkoutOrder: Int,
            cardSystem: String,
            cardSuffix: String,
        ): CvvConfirmFragment = CvvConfirmFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(
                    ARGUMENT_EXTRA_KEY,
                    CvvScreenArguments.Challenge(
                        checkoutOrder,
                        cardSystem,
                        cardSuffix
                    )
                )
            }
        }

        /**
         * Stores any CvvScreenArguments as given, and onViewCreated reads them back under the same
         * key.
         */
        fun createWithArguments(params: CvvScreenArguments): CvvConfirmFragment {
            val bundle = Bundle().apply {
                putParcelable(ARGUMENT_EXTRA_KEY, params)
            }
            return CvvConfirmFragment().apply {
                this.arguments = bundle
            }
        }
    }
}
