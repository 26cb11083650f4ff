/*
 * Shows a payment or bind result on one DivKit card. The ResultType comes from setResultType or,
 * after recreation, from the arguments. onViewCreated resolves the result's four texts and passes
 * them, with the type, to the view model held by the host, then renders each DivDataWithVariables
 * it emits. Closing always goes through callbacks.onClose, either from the card's close action or
 * after the auto-hide delay. setResultCallbacks must run before onCreateView, which uses the
 * callbacks to build the DI component.
 */
package com.yandex.payment.divkit.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.result.DKResultCallbacks
import com.yandex.payment.common.result.ResultCommonCallbacksRequire
import com.yandex.payment.common.result.ResultScreenIdentifier
import com.yandex.payment.common.result.ResultType
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerResultComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkResultFragmentBinding
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The DivKit result screen: the result's title, subtitle and button texts on the result card.
 * Its "payment-sdk://close" action closes the screen through the host, as does the result's
 * delayToAutoHide when it is set.
 */
internal class DKResultFragment : Fragment(), ResultCommonCallbacksRequire {

    @Inject
    lateinit var actionReceiver: ActionReceiver

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    @Inject
    lateinit var divConfiguration: DivConfiguration

    /**
     * This is lateinit, so onCreateView throws if setResultCallbacks has not run.
     */
    private lateinit var callbacks: DKResultCallbacks

    /**
     * newInstance sets this directly, but the value is lost when the fragment is recreated. In
     * that case onViewCreated falls back to the copy in the arguments.
     */
    private var resultType: ResultType? = null

    private var binding: PaymentsdkDkResultFragmentBinding? = null

    private var divView: Div2View? = null

    /**
     * The view model is not created here. The host's viewModel is cast on every access, so any
     * other type throws ClassCastException.
     */
    private val viewModel: DKResultViewModel
        get() = callbacks.viewModel as DKResultViewModel

    override fun setResultCallbacks(callbacks: DKResultCallbacks) {
        this.callbacks = callbacks
    }

    override fun setResultType(result: ResultType) {
        resultType = result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // The deps object comes from the host and is cast, so any other type throws
        // ClassCastException.
        DaggerResultComponent.builder().build(
            deps = callbacks.provideViewModel(this, DivKitDeps::class.java) as DivKitDeps,
            theme = activity,
            context = activity.applicationContext,
            application = activity.application,
        ).inject(this)
        return PaymentsdkDkResultFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a result from either source the method returns early, the screen stays empty and
        // nothing is wired.
        val result = resultType ?: requireArguments().getParcelable(ARG_RESULT) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            actionReceiver.flow.collect { uri ->
                if (uri.scheme == SCHEME && uri.host == CLOSE) callbacks.onClose()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.divDataFlow.collect(::bindDivData)
        }
        // A delay of 0 or less never auto-closes. A delay of 3000, for example, closes the screen
        // after 3000 ms, unless the view is destroyed first and the wait is cancelled.
        if (result.delayToAutoHide > 0) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(result.delayToAutoHide)
                callbacks.onClose()
            }
        }
        // The texts go in a fixed order: title, subtitle, main button, extra button. Null texts
        // become empty strings, so the list always holds four entries.
        viewModel.showResult(
            result.type,
            listOf(result.title, result.subtitle, result.mainButtonText, result.extraButtonText).map { it.resolve() }
        )
    }

    /**
     * IntRes resolves against the fragment's resources, so the fragment must be attached.
     */
    private fun TextRes?.resolve(): String = when (this) {
        is TextRes.IntRes -> getString(resId)
        is TextRes.StringText -> text
        null -> ""
    }

    /**
     * The first data creates and adds the DivKit view; later data replaces its content in place.
     */
    private fun bindDivData(divData: DivDataWithVariables) {
        val root = binding?.rootLayout ?: return
        val view = divView ?: Div2View(Div2Context(requireActivity(), divConfiguration, viewLifecycleOwner)).also {
            root.addView(it)
            divView = it
        }
        view.setData(divData.divData, DivDataTag(divData.divData.logId))
        divData.variables.forEach { (name, value) -> view.setVariable(name, value) }
    }

    /**
     * View references are dropped before super, and the next view creation builds new ones.
     */
    override fun onDestroyView() {
        divView = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_RESULT = "ARG_RESULT"
        private const val SCHEME = "payment-sdk"
        private const val CLOSE = "close"

        /**
         * secondaryButtonDelay becomes delayToAutoHide, so a positive value closes the screen by
         * itself after that many milliseconds.
         */
        fun newFailureInstance(
            title: TextRes?,
            buttonText: TextRes?,
            text: TextRes?,
            secondaryButtonText: TextRes?,
            secondaryButtonDelay: Long,
            identifier: ResultScreenIdentifier?,
        ): DKResultFragment = newInstance(
            ResultType.Failure(
                title = title,
                subtitle = text,
                mainButtonText = buttonText,
                extraButtonText = secondaryButtonText,
                delayToAutoHide = secondaryButtonDelay,
                identifier = identifier,
            )
        )

        fun newSuccessInstance(
            title: TextRes?,
            buttonText: TextRes?,
            text: TextRes?,
            secondaryButtonText: TextRes?,
            secondaryButtonDelay: Long,
            identifier: ResultScreenIdentifier?,
        ): DKResultFragment = newInstance(
            ResultType.Success(
                title = title,
                subtitle = text,
                mainButtonText = buttonText,
                extraButtonText = secondaryButtonText,
                delayToAutoHide = secondaryButtonDelay,
                identifier = identifier,
            )
        )

        /**
         * A final payment result shows as a success; one still on its way (an SBP redirect, or
         * not the payment's result yet) as loading.
         */
        fun newPaymentResultInstance(
            title: TextRes?,
            buttonText: TextRes?,
            text: TextRes?,
            secondaryButtonText: TextRes?,
            redirectSbp: Boolean,
            isPaymentResult: Boolean,
            identifier: ResultScreenIdentifier?,
        ): DKResultFragment = newInstance(
            if (isPaymentResult && !redirectSbp) {
                // No delay is passed here, so auto-hide follows ResultType's default value.
                ResultType.Success(title = title, subtitle = text, mainButtonText = buttonText, extraButtonText = secondaryButtonText, identifier = identifier)
            } else {
                ResultType.Loading(title = title, subtitle = text, mainButtonText = buttonText, extraButtonText = secondaryButtonText, identifier = identifier)
            }
        )

        /**
         * The type is kept both in the field and in the arguments, so it survives recreation.
         */
        private fun newInstance(result: ResultType) = DKResultFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_RESULT, result) }
            setResultType(result)
        }
    }
}
