/*
 * Shows a license screen rendered with DivKit inside the payment SDK's UI. The host first passes
 * callbacks through setLicenseCallbacks. onCreateView then builds a Dagger component from those
 * callbacks and injects the fragment. onViewCreated creates the Div2Context, passes the theme to
 * LicenseViewModel and listens for a close action URI. Whenever the navigation state becomes
 * ShowSheet, it takes the first div data from the view model and binds it into a Div2View placed
 * in rootScrollView.
 */
package com.yandex.payment.divkit.license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.yandex.payment.common.license.LicenseCallbacks
import com.yandex.payment.common.license.LicenseCommonCallbacksRequire
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.resolveThemeBoolean
import com.yandex.payment.divkit.configuration.ActionReceiver
import com.yandex.payment.divkit.di.DaggerLicenseComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDkLicenseFragmentBinding
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.NavigationResult
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The Div2View is kept in divView between binds, so later ShowSheet events reuse it instead of
 * stacking new views.
 */
internal class DKLicenseFragment : Fragment(), LicenseCommonCallbacksRequire {

    /**
     * Lazy, so callbacks is only read on first use, which must come after setLicenseCallbacks.
     */
    private val baseViewModel: BaseViewModel by lazy { callbacks.baseViewModel }
    /**
     * The factory lambda runs on first access, so viewModelFactory must already be injected by
     * then.
     */
    private val licenseViewModel: LicenseViewModel by viewModels(factoryProducer = { viewModelFactory })
    /**
     * Created for each view because it needs the injected divConfiguration and viewLifecycleOwner.
     * It may be read only after onViewCreated has started.
     */
    private lateinit var div2Context: Div2Context

    @Inject
    lateinit var actionFlowReceiver: ActionReceiver

    @Inject
    lateinit var viewModelFactory: DKLicenseViewModelFactory

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divParsingEnvironment: DivParsingEnvironment

    private lateinit var callbacks: LicenseCallbacks

    private var _binding: PaymentsdkDkLicenseFragmentBinding? = null

    private var divView: Div2View? = null

    private var isLightTheme: Boolean = true
    /**
     * Throws IllegalStateException while _binding is null, which is the case before onCreateView
     * inflates it.
     */
    private val binding get() = checkNotNull(_binding)

    override fun setLicenseCallbacks(
        callbacks: LicenseCallbacks
    ) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment creation, with true passed as the fallback, so a theme without
        // the attribute counts as light.
        requireContext().theme.let { theme ->
            isLightTheme = theme.resolveThemeBoolean(
                com.yandex.payment.sdk.ui.R.attr.paymentsdk_is_light_theme, default = true
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Field injection happens here, so the injected members and the values built from them
        // (licenseViewModel, div2Context) must not be read before this point.
        // setLicenseCallbacks must already have been called, or the lateinit callbacks throws.
        DaggerLicenseComponent.builder().build(
            divKitDeps = callbacks.provideViewModel(this, DivKitDeps::class.java) as DivKitDeps,
            activity = requireActivity(),
            app = requireActivity().applicationContext,
            application = requireActivity().application,
            resProvider = callbacks.resIdProvider
        ).inject(this)
        _binding = PaymentsdkDkLicenseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        div2Context = Div2Context(
            baseContext = requireActivity(),
            configuration = divConfiguration,
            lifecycleOwner = viewLifecycleOwner
        )

        // The theme is set before any div data is requested below.
        licenseViewModel.setLightTheme(isLightTheme)

        // Both license flags are reset to false every time a new view is created.
        callbacks.setLicenseLoading(false)
        callbacks.setLicenseFlag(false)
        viewLifecycleOwner.lifecycleScope.launch {
            actionFlowReceiver.flow.collect { uri ->
                if (uri.host == "close_legal" && uri.scheme == "payment-sdk") {
                    baseViewModel.onPause()
                }
            }
        }

        // Every ShowSheet emission starts a new load coroutine; other navigation results do
        // nothing here.
        baseViewModel.stateLiveData.observe(viewLifecycleOwner) { result ->
            if (result == NavigationResult.ShowSheet) {
                lifecycleScope.launch {
                    // The block restarts each time the lifecycle reaches CREATED again, and
                    // take(1) makes each run bind only the first emitted div data.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        licenseViewModel.getDivDataFlow().take(1).collect { divData ->
                            bindDivData(divData = divData)
                        }
                    }
                }
            }
        }
    }

    private fun bindDivData(divData: DivDataWithVariables) {
        // A new Div2View is built when none exists or when the existing one is not attached to the
        // current rootScrollView, for example after the view was recreated.
        if (divView == null || divView?.parent != binding.rootScrollView) {
            divView = Div2View(div2Context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A generated id gives the view a unique identity within the hierarchy.
                id = View.generateViewId()
            }
        }

        // The view is added only when the scroll view is empty, so repeated binds never add a
        // second child.
        if (binding.rootScrollView.childCount == 0) {
            binding.rootScrollView.addView(divView)
        }

        divView?.setData(divData.divData, DivDataTag(divData.divData.logId))
        // Variables are applied in a posted runnable, so they are set after setData on the view's
        // message queue.
        divView?.post {
            divData.variables.forEach { (name, value) ->
                divView?.setVariable(name, value)
            }
        }
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        fun newInstance(
        ): DKLicenseFragment {
            return DKLicenseFragment().apply {
                // The pair is built but never stored in the fragment arguments.
                ARG_TYPE to true
            }
        }
    }
}
