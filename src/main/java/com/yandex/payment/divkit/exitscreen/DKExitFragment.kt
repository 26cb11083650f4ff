/*
 * Shows an exit screen rendered with DivKit inside the payment flow and turns taps on that screen
 * into calls on the shared BaseViewModel. setExitCallbacks must be called before onCreateView,
 * because the Dagger component is built from the callbacks there and injects every @Inject field.
 * onViewCreated then creates the Div2Context and starts the exit view model. When the base view
 * model emits ShowExitResult, the first DivDataWithVariables from the exit view model is rendered
 * into rootLayout. URIs with scheme payment-sdk and host confirm or decline call clearErrors or
 * onStop.
 */
package com.yandex.payment.divkit.exitscreen

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.data.Variable
import com.yandex.payment.common.exit.ExitCallbacks
import com.yandex.payment.common.exit.ExitCommonCallbacksRequire
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerExitComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkExitFragmentBinding
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.NavigationResult
import com.yandex.payment.sdk.ui.R
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class DKExitFragment : Fragment(), ExitCommonCallbacksRequire {

    /**
     * Lazy because callbacks is a lateinit set after construction, so reading this before
     * setExitCallbacks throws UninitializedPropertyAccessException.
     */
    private val baseViewModel: BaseViewModel by lazy {
        callbacks.getViewModel()
    }

    /**
     * viewModelFactory is injected only in onCreateView, so this must not be read earlier.
     */
    private val exitViewModel: ExitScreenViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Created for each view because it needs the injected divConfiguration and viewLifecycleOwner.
     * It may be read only after onViewCreated has started.
     */
    private lateinit var divContext: Div2Context

    /**
     * Read from arguments in onCreate and false when the argument is absent, then passed to
     * showExitScreen.
     */
    private var paymentContext: Boolean = false

    private lateinit var callbacks: ExitCallbacks

    private var divView: Div2View? = null

    private lateinit var layoutChangeListener: View.OnLayoutChangeListener

    private var binding: PaymentsdkDkExitFragmentBinding? = null

    private var isLightTheme: Boolean = true

    @Inject lateinit var divParsingEnvironment: DivParsingEnvironment

    @Inject lateinit var actionFlowReceiver: ActionReceiver

    @Inject lateinit var viewModelFactory: DKExitScreenViewModelFactory

    @Inject lateinit var divConfiguration: DivConfiguration

    override fun setExitCallbacks(callbacks: ExitCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes true as the fallback, matching the field's initial value.
        isLightTheme = requireContext().theme.resolveThemeBoolean(R.attr.paymentsdk_is_light_theme, default = true)
        paymentContext = requireArguments().getBoolean(ARG_PAYMENT_CONTEXT, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs before inflation so all @Inject fields are ready for onViewCreated;
        // checkNotNull throws IllegalStateException when no DivKitDeps fragment is found.
        DaggerExitComponent.builder()
            .build(
                checkNotNull(callbacks.findFragmentOfClass(this, DivKitDeps::class.java)),
                requireActivity(),
                requireActivity().applicationContext,
                requireActivity().application,
                callbacks.getExitResIdProvider()
            )
            .inject(this)
        binding = PaymentsdkDkExitFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        divContext = Div2Context(
            requireActivity(),
            divConfiguration,
            lifecycleOwner = viewLifecycleOwner
        )
        // Declared before any setData, so layouts can reference isLightTheme from their first
        // render.
        divContext.divVariableController.declare(Variable.BooleanVariable("isLightTheme", isLightTheme))
        exitViewModel.showExitScreen(paymentContext)

        layoutChangeListener = EndTransitionsOnLayoutChangeListener(requireBinding().root)
        requireBinding().root.addOnLayoutChangeListener(layoutChangeListener)

        // Runs in the view's scope, so collection stops when the view is destroyed and restarts
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            actionFlowReceiver.flow.collect { uri ->
                if (uri.host == "confirm" && uri.scheme == "payment-sdk") {
                    baseViewModel.clearErrors()
                }
                if (uri.host == "decline" && uri.scheme == "payment-sdk") {
                    baseViewModel.onStop()
                }
            }
        }

        baseViewModel.stateLiveData.observe(viewLifecycleOwner) { navigationResult ->
            if (navigationResult == NavigationResult.ShowExitResult) {
                // Uses the fragment's scope rather than the view's, and each time the lifecycle
                // re-enters CREATED take(1) renders only the first item the flow then yields.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        exitViewModel.divDataFlow.take(1)
                            .collect { dataWithVariables ->
                                renderDivView(dataWithVariables)
                            }
                    }
                }
            }
        }
    }

    private fun renderDivView(dataWithVariables: DivDataWithVariables) {
        // A new Div2View is made when none exists or the old one is not a child of the current
        // rootLayout, as happens after the view is recreated.
        if (divView?.parent != requireBinding().rootLayout) {
            divView = Div2View(divContext).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                id = View.generateViewId()
            }
        }
        // Adds only into an empty rootLayout, so repeated renders reuse the attached view instead
        // of stacking a second one.
        if (requireBinding().rootLayout.childCount == 0) {
            divView?.let {
                requireBinding().rootLayout.addView(it)
            }
        }
        divView?.setData(dataWithVariables.divData, DivDataTag(dataWithVariables.divData.logId))
        // Variables are posted to the view's message queue, so they are set after setData has
        // returned, not inside it.
        divView?.post {
            dataWithVariables.variables.forEach {
                divView?.setVariable(it.first, it.second)
            }
        }
    }

    /**
     * Throws IllegalStateException when binding is null, as it is before onCreateView.
     */
    private fun requireBinding() = binding ?: error("Required value was null.")

    // Ends running transitions on the target whenever its layout changes.
    private class EndTransitionsOnLayoutChangeListener(private val target: ViewGroup) : View.OnLayoutChangeListener {

        // Every layout pass of the observed view ends running transitions on target at once,
        // jumping them to their end state.
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            TransitionManager.endTransitions(target)
        }
    }

    companion object {
        private const val ARG_PAYMENT_CONTEXT = "isPaymentContext"
        /**
         * The flag goes into arguments, which the fragment framework restores on recreation, and
         * onCreate reads it back under the same key.
         */
        fun newInstance(isPaymentContext: Boolean) = DKExitFragment().apply {
            arguments = bundleOf(ARG_PAYMENT_CONTEXT to isPaymentContext)
        }
    }

}
