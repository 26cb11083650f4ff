/*
 * Runs the SBP token challenge screen, with a DivKit card placed above a ChallengerInputView in
 * the binding's root container. Once the host has passed its callbacks and onCreateView has
 * injected the fields, onViewCreated reads the challenge info and token from the arguments. It
 * then wires the action flow and the view-model streams. Finally it configures the input with what
 * prepareChallenge returns, using onCodeEntered as the code handler. The request-SMS label and the
 * error text reach the card through DivKit variables, while final results go to the host.
 */
package com.yandex.payment.divkit.challenger

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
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
import com.yandex.payment.common.challenger.ChallengerCallbacks
import com.yandex.payment.common.challenger.ChallengerCommonCallbacksRequire
import com.yandex.payment.common.data.createIntRes
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerChallengerComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.di.ViewReadyObservable
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkChallengerFragmentBinding
import com.yandex.payment.sdk.ui.view.ChallengerInputView
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The DivKit SBP token challenge: the challenger card over the code input. The code typed goes to
 * the billing as the guess; the card's "payment-sdk://request_sms" action asks for another SMS. A
 * right code finishes the challenge through the host, a wrong one is shown on the card.
 */
internal class DKChallengerFragment : Fragment(), ChallengerCommonCallbacksRequire {

    /**
     * This factory is injected in onCreateView, and the view model is created from it on first
     * access. The view model must therefore not be touched earlier.
     */
    @Inject
    lateinit var viewModelFactory: DKChallengerViewModelFactory

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var extendedEventReporter: ExtendedEventReporter

    @Inject
    lateinit var viewReadyObservable: ViewReadyObservable

    /**
     * This stays null until setChallengerCallbacks runs. While it is null, callbacks throws
     * IllegalStateException.
     */
    private var challengerCallbacks: ChallengerCallbacks? = null

    /**
     * The host; set through setChallengerCallbacks before the view is made.
     */
    val callbacks: ChallengerCallbacks
        get() = checkNotNull(challengerCallbacks)

    private val viewModel: DKChallengerViewModel by viewModels(factoryProducer = { viewModelFactory })

    private var binding: PaymentsdkDkChallengerFragmentBinding? = null

    private var divView: Div2View? = null

    /**
     * The input is kept so wrong-code feedback can reach it, and it is cleared with the view.
     */
    private var inputView: ChallengerInputView? = null

    override fun setChallengerCallbacks(callbacks: ChallengerCallbacks) {
        challengerCallbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // checkNotNull fails at once when the host cannot find DivKitDeps.
        DaggerChallengerComponent.builder().build(
            deps = checkNotNull(callbacks.findFragmentOfClass(this, DivKitDeps::class.java)),
            theme = activity,
            context = activity.applicationContext,
            application = activity.application,
            resIdProvider = callbacks.getChallengerResIdProvider(),
            paymentApi = callbacks.getPaymentApi(),
        ).inject(this)
        return PaymentsdkDkChallengerFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // Both arguments are cast without checks, so a missing key or another type throws. The
        // arguments must come from newInstance.
        val challengeInfo = arguments.getParcelable<Parcelable>(ARG_CHALLENGE_INFO) as SbpChallengeInfo
        val token = arguments.getParcelable<Parcelable>(ARG_SBP_TOKEN) as PaymentMethod.SbpToken
        val input = ChallengerInputView(requireContext()).also { inputView = it }
        // The input is added first. showCard later inserts the DivKit view at index 0, above it.
        checkNotNull(binding).rootContainer.addView(input)
        viewReadyObservable.setOnViewReadyListener { it.requestFocus() }

        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect(::onAction)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDivDataFlow().collect(::showCard)
        }
        // The label is written into the card's variable. Before the first card arrives divView is
        // null and the update is skipped; showCard makes up for this by rereading the live data's
        // current value.
        viewModel.getRequestSmsButtonState().observe(viewLifecycleOwner) { state ->
            divView?.setVariable(VARIABLE_REQUEST_SMS_STATE, state.label)
        }
        // Only an incorrect status touches the input; a correct one leaves it as it is.
        viewModel.getInputState().observe(viewLifecycleOwner) { status ->
            if (!status.isCorrect()) inputView?.showIncorrectInput()
        }
        viewModel.getResult().observe(viewLifecycleOwner, ::onResult)

        val isLightTheme = requireActivity().theme.resolveThemeBoolean(
            com.yandex.payment.sdk.ui.R.attr.paymentsdk_is_light_theme, default = true
        )
        // prepareChallenge runs after every observer is attached, and its result configures the
        // input. Each code typed is passed to onCodeEntered.
        input.configure(viewModel.prepareChallenge(isLightTheme, challengeInfo, token), viewModel::onCodeEntered)
    }

    private fun onAction(uri: Uri) {
        if (uri.scheme != SCHEME) return
        when (uri.host) {
            REQUEST_SMS -> viewModel.requestSmsCode()
        }
    }

    /**
     * Success and Error end the challenge through the host. ErrorNoAttempts shows a host message
     * with only a title. AbstractError writes its message into the card's error variable and
     * leaves the screen open for another try.
     */
    private fun onResult(result: DKChallengerViewModel.SbpResult) {
        when (result) {
            is DKChallengerViewModel.SbpResult.Success -> callbacks.onChallengeFinished()
            is DKChallengerViewModel.SbpResult.Error -> callbacks.onChallengeError(result.error)
            is DKChallengerViewModel.SbpResult.ErrorNoAttempts ->
                callbacks.showMessage(createIntRes(result.titleResId), null, null)
            is DKChallengerViewModel.SbpResult.AbstractError ->
                divView?.setVariable(VARIABLE_ERROR, getString(result.messageResId))
        }
    }

    private fun showCard(card: DivDataWithVariables) {
        val root = binding?.rootContainer ?: return
        val view = divView ?: Div2View(Div2Context(requireActivity(), divConfiguration, viewLifecycleOwner)).also {
            root.addView(it, 0)
            divView = it
        }
        view.setData(card.divData, DivDataTag(card.divData.logId))
        card.variables.forEach { (name, value) -> view.setVariable(name, value) }
        // Each new card starts with the error text cleared and the current request-SMS label. This
        // keeps a replaced card in step with the view-model state.
        view.setVariable(VARIABLE_ERROR, "")
        viewModel.getRequestSmsButtonState().value?.let { view.setVariable(VARIABLE_REQUEST_SMS_STATE, it.label) }
    }

    /**
     * View references are dropped before super, and the next view creation builds new ones.
     */
    override fun onDestroyView() {
        divView = null
        inputView = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CHALLENGE_INFO = "ARG_CHALLENGE_INFO"
        private const val ARG_SBP_TOKEN = "ARG_SBP_TOKEN"
        private const val SCHEME = "payment-sdk"
        private const val REQUEST_SMS = "request_sms"
        private const val VARIABLE_ERROR = "challenger_error"
        private const val VARIABLE_REQUEST_SMS_STATE = "challenger_request_sms_state"

        /**
         * This is the only place where both arguments are put; onViewCreated casts them back and
         * throws without them.
         */
        fun newInstance(info: SbpChallengeInfo, token: PaymentMethod.SbpToken): DKChallengerFragment =
            DKChallengerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CHALLENGE_INFO, info)
                    putParcelable(ARG_SBP_TOKEN, token)
                }
            }
    }
}
