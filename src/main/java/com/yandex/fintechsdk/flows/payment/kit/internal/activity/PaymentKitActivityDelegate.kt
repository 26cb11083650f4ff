/*
 * Runs a payment-kit activity's setup and lifecycle for it: the activity forwards its create,
 * resume, pause, destroy and theme calls here. The dependency component comes from a store held in
 * the activity's ViewModelStore and built from the launch intent's arguments, and the screen's
 * view model is taken from that same component. onCreate inflates the layout first, then wires
 * navigation, insets, result delivery, external dismiss commands, config-driven fullscreen
 * expansion and scenario-specific controllers. The order matters because later steps read the
 * binding and flowCloser set by earlier ones. Bottom-sheet launches also get sheet helpers, and
 * their fullscreen switch goes through the store's insets config holder.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.content.Intent
import android.provider.Settings
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependencies
import com.yandex.fintechsdk.core.architecture.api.viewmodel.ViewModelProviderFactory
import com.yandex.fintechsdk.core.nfc.api.callback.NfcDialogCallback
import com.yandex.fintechsdk.core.nfc.impl.api.fragment.NfcDialogFragment
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfig
import com.yandex.fintechsdk.entities.theme.Theme
import com.yandex.fintechsdk.entities.ui.BottomSheetMode
import com.yandex.fintechsdk.flows.payment.kit.R
import com.yandex.fintechsdk.flows.payment.kit.databinding.FinsdkActivityPaymentKitBinding
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitComponentStore
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish.FinishFlowStatus
import com.yandex.fintechsdk.flows.payment.kit.internal.model.ExternalCommand
import com.yandex.fintechsdk.flows.payment.kit.internal.model.PaymentKitResult
import com.yandex.fintechsdk.flows.payment.kit.internal.model.FeatureFlag
import com.yandex.fintechsdk.flows.payment.kit.internal.model.IntentArgs
import com.yandex.fintechsdk.flows.payment.kit.internal.model.RegularPayment
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class PaymentKitActivityDelegate(
    private val activity: PaymentKitActivity,
) {

    /**
     * The factory runs only when the ViewModelStore holds no store yet, so the IntentArgs it
     * parses come from the intent present at that first creation.
     */
    private val componentStoreLazy: Lazy<PaymentKitComponentStore> = ViewModelLazy(
        PaymentKitComponentStore::class,
        { activity.viewModelStore },
        {
            ViewModelProviderFactory {
                PaymentKitComponentStore(
                    activity.applicationContext,
                    activity.lifecycleScope,
                    IntentArgs.fromIntent(activity.intent),
                )
            }
        },
        { activity.defaultViewModelCreationExtras },
    )
    private val componentLazy: Lazy<PaymentKitComponent> = lazy { componentStore.component }
    /**
     * The factory hands back the view model already owned by the component instead of constructing
     * one, so it is created once per ViewModelStore.
     */
    private val viewModelLazy: Lazy<PaymentKitViewModel> = ViewModelLazy(
        PaymentKitViewModel::class,
        { activity.viewModelStore },
        { ViewModelProviderFactory { componentStore.component.viewModel } },
        { activity.defaultViewModelCreationExtras },
    )
    /**
     * Parsed lazily from the activity's current intent, separately from the copy handed to the
     * store.
     */
    private val intentArgsLazy = lazy { IntentArgs.fromIntent(activity.intent) }

    private lateinit var binding: FinsdkActivityPaymentKitBinding
    /**
     * These stay null unless their setup path runs: insetsHelper is set in setupInsets, and the
     * bottom-sheet helper and closer are set only for bottom-sheet launches.
     */
    private var insetsHelper: InsetsSetupHelper? = null
    private var bottomSheetHelper: BottomSheetSetupHelper? = null
    private var bottomSheetCloser: BottomSheetCloser? = null
    private var nfcDialogFragment: NfcDialogFragment? = null
    /**
     * Assigned in onCreate before setupResultHandler reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flowCloser: FlowCloser

    private val component: PaymentKitComponent by componentLazy
    private val componentStore: PaymentKitComponentStore by componentStoreLazy
    private val intentArgs: IntentArgs by intentArgsLazy
    private val viewModel: PaymentKitViewModel by viewModelLazy

    /**
     * Dark icons on a light day theme and light icons otherwise; needs binding to be inflated
     * first.
     */
    private fun applySystemBarsAppearance() {
        val isDay = component.bduiThemeProvider.getTheme() == Theme.DAY
        val insetsController = WindowInsetsControllerCompat(activity.window, binding.paymentKitContainer)
        insetsController.isAppearanceLightStatusBars = isDay
        insetsController.isAppearanceLightNavigationBars = isDay
    }

    private fun setupConfigObserver() {
        // Collection restarts each time the activity reaches STARTED and stops below it. Null
        // configs are skipped, and repeated true flags are harmless because expandToFullscreen
        // returns early once the mode is FULLSCREEN.
        if (!intentArgs.isBottomSheet) return
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                component.configRepository.configFlow.collect { config ->
                    if (config == null) return@collect
                    val isFullscreenEnabled = FeatureFlag.BottomSheetFullscreenEnabled.getValue(config)
                    if (isFullscreenEnabled) expandToFullscreen()
                }
            }
        }
    }

    private fun setupDismissHandler() {
        // Without a command flow registered for this apiInstanceId, nothing is collected and
        // external dismissal is not handled.
        val externalCommandFlow = RegularPayment.commandFlows[intentArgs.apiInstanceId.value] ?: return
        // Collected in lifecycleScope without repeatOnLifecycle, so a Dismiss is acted on until
        // the activity is destroyed, not only while it is started.
        activity.lifecycleScope.launch {
            externalCommandFlow.collect { command ->
                when (command) {
                    ExternalCommand.Dismiss -> {
                        viewModel.logForceDismiss()
                        component.activityFinisher.publish(PaymentKitResult(status = FinishFlowStatus.CANCEL))
                    }
                }
            }
        }
    }

    /**
     * A helper that is still null, for example before createFlowCloser or in a non-bottom-sheet
     * launch, is skipped, so only the existing one reacts.
     */
    private fun releaseSetupHelpers() {
        bottomSheetHelper?.expand()
        insetsHelper?.enterFullscreen()
    }

    private fun bindGooglePlayScenario(scenario: Scenario) {
        if (scenario !is Scenario.GooglePlayBinding) return

        component.googlePayController.attachActivity(activity)
    }

    private fun setupInsets() {
        // Both constructor values are read from the same snapshot of the store's insets config.
        insetsHelper = InsetsSetupHelper(
            binding = binding,
            initialFullscreen = componentStore.insetsConfigHolder.config.value.isFullscreen,
            insetsConfig = componentStore.insetsConfigHolder.config.value,
        )
        insetsHelper?.exitFullscreen()
        insetsHelper?.detachFragmentManager(activity.supportFragmentManager)
        insetsHelper?.attachFragmentManager(activity.supportFragmentManager)
    }

    private fun setupNavigation() {
        NavigationSetupHelper(
            binding = binding,
            component = component,
            viewModel = viewModel,
        ).apply {
            setUpNavigation(activity.supportFragmentManager)
            registerNavigation(activity.supportFragmentManager)
        }
    }

    private fun setupResultHandler() {
        ResultHandler(
            component = component,
            flowCloser = flowCloser,
            intentArgs = intentArgs,
            lifecycleOwner = activity,
            viewModel = viewModel,
        ).listenForResult()
    }

    /**
     * Only the TransportCards scenario gets NFC wiring; the same callback serves the controller
     * and the "transportCardNfcReaderEnable" events, so both paths go through the single duplicate
     * check in showNfcDialog.
     */
    private fun setupTroikaNfcController(scenario: Scenario) {
        if (scenario !is Scenario.TransportCards) return
        val dialogCallback = createNfcDialogCallback()
        component.nfcController.attach(activity, dialogCallback)
        activity.lifecycleScope.launch {
            component.getTransportCardsExternalEventFlow()
                .filter { it.type == "transportCardNfcReaderEnable" }
                .collect { dialogCallback.showNfcDialog() }
        }
        registerNfcResultListener()
    }

    // ---- Setup ----

    fun onCreate() {
        // Only a full-screen launch lets its window extend past the screen bounds; a bottom sheet
        // keeps normal window limits.
        if (!intentArgs.isBottomSheet) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        viewModel.logApiMethodCall(intentArgs.scenario)
        component.performanceMetricsAggregator.startSdkLoading(intentArgs.scenario.name)
        // The binding must exist before the next steps, which read binding.paymentKitContainer.
        binding = FinsdkActivityPaymentKitBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        applySystemBarsAppearance()
        // The sheet helpers do not exist yet here, so a true flag only switches the insets config
        // to FULLSCREEN; createFlowCloser and setupInsets then build their helpers from that
        // updated config.
        applyFullscreenFeatureFlag()
        // Must come before setupResultHandler, which passes flowCloser to ResultHandler.
        flowCloser = createFlowCloser(
            activityFlowCloser = ActivityFlowCloser(activity),
        )
        setupNavigation()
        setupInsets()
        setupResultHandler()
        setupDismissHandler()
        setupConfigObserver()
        setupTroikaNfcController(intentArgs.scenario)
        bindGooglePlayScenario(intentArgs.scenario)
    }

    fun onDestroy() {
        // Branches on the component's scenario, which comes from the store's copy of the intent
        // arguments.
        when (component.scenario) {
            is Scenario.TransportCards -> component.nfcController.stop()
            is Scenario.GooglePlayBinding -> component.googlePayController.clear()
            else -> Unit
        }
    }

    fun onResume() {
        if (intentArgs.isBottomSheet) {
            // Only bottom-sheet launches detach the insets helper when resuming.
            insetsHelper?.detachFragmentManager(activity.supportFragmentManager)
        }
    }

    fun onPause() {
        // Goes through componentStore directly; it resolves to the same component as the component
        // property.
        componentStore.component.telemetryTracer.pause()
    }

    /**
     * The cast is unchecked because of type erasure, so a wrong T surfaces as a ClassCastException
     * where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : FeatureDependencies> resolveDependencies(): T = component as T

    fun applyBottomSheetTheme() {
        activity.setTheme(R.style.Finsdk_PaymentKit_BottomSheet)
    }

    fun applyDayNightTheme() {
        // Reading the theme forces the store and component to be created if this is called before
        // onCreate.
        val isDay = component.bduiThemeProvider.getTheme() == Theme.DAY
        val styleRes = if (isDay) R.style.Finsdk_PaymentKit_Light else R.style.Finsdk_PaymentKit_Dark
        activity.setTheme(styleRes)
    }

    companion object {

        private const val TRANSPORT_CARD_NFC_DIALOG_TAG = "NfcDialogFragmentTag"
        private const val TRANSPORT_CARD_NFC_ALERT_DIALOG_KEY = "NfcAlertDialog"
        private const val TRANSPORT_CARD_NFC_ALERT_DIALOG_RESULT_KEY = "NfcAlertDialogResult"
    }

    // ---- Helpers ----

    private fun applyFullscreenFeatureFlag() {
        // Only a one-time check of the current config; a null config is left to the observer in
        // setupConfigObserver.
        if (!intentArgs.isBottomSheet) return

        val config = component.configRepository.config
        if (config != null && FeatureFlag.BottomSheetFullscreenEnabled.getValue(config)) {
            expandToFullscreen()
        }
    }

    private fun createFlowCloser(
        activityFlowCloser: ActivityFlowCloser,
    ): FlowCloser {
        // A full-screen launch drops the container's CoordinatorLayout behavior so it lays out as
        // a plain child, and it closes through the activity alone.
        if (!intentArgs.isBottomSheet) {
            val params = binding.paymentKitContainer.layoutParams
            (params as CoordinatorLayout.LayoutParams).behavior = null
            binding.paymentKitContainer.layoutParams = params

            return activityFlowCloser
        }

        val initiallyFullscreen = componentStore.insetsConfigHolder.config.value.isFullscreen

        // setUp runs right away with the fullscreen state read just above.
        val helper = BottomSheetSetupHelper(
            activity = activity,
            binding = binding,
            component = component,
            initialFullscreen = initiallyFullscreen,
        ).also { it.setUp() }

        bottomSheetHelper = helper

        // The provider reads the field on each call, so the closer sees whichever helper is
        // current, or null.
        val closer = BottomSheetCloser(
            helperProvider = { bottomSheetHelper },
        )
        bottomSheetCloser = closer

        return BottomSheetFlowCloser(
            activityFlowCloser = activityFlowCloser,
            bottomSheetCloser = closer,
        )
    }

    // ---- NFC ----

    private fun createNfcDialogCallback(): NfcDialogCallback = object : NfcDialogCallback {
        override fun showNfcDialog() {
            // Shows a dialog only if none is tracked or the tracked one is neither visible nor
            // added; two enable events in a row therefore add a single dialog.
            if (nfcDialogFragment?.isVisible != true && nfcDialogFragment?.isAdded != true) {
                viewModel.logNfcShowDialog()
                nfcDialogFragment = NfcDialogFragment()
                nfcDialogFragment?.show(activity.supportFragmentManager, TRANSPORT_CARD_NFC_DIALOG_TAG)
            }
        }
    }

    private fun registerNfcResultListener() {
        // The result listener is registered only when the controller reports NFC as available;
        // otherwise alert results are never handled here.
        if (component.nfcController.isNfcAvailable()) {
            activity.supportFragmentManager.setFragmentResultListener(
                TRANSPORT_CARD_NFC_ALERT_DIALOG_KEY,
                activity,
            ) { _, bundle ->
                handleNfcAlertResult(bundle.getString(TRANSPORT_CARD_NFC_ALERT_DIALOG_RESULT_KEY))
            }
        }
    }

    /**
     * A positive result opens the system NFC settings; a negative, unknown or null result does
     * nothing. The tracked fragment is cleared in every case, so the next request can show a fresh
     * dialog.
     */
    private fun handleNfcAlertResult(result: String?) {
        when (result) {
            "NfcAlertDialogResultPositive" -> activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            "NfcAlertDialogResultNegative" -> Unit
        }
        nfcDialogFragment = null
    }

    // ---- bottomsheet ----

    private fun expandToFullscreen() {
        /* If already in fullscreen mode, ignore */
        if (componentStore.insetsConfigHolder.config.value.bottomSheetMode == BottomSheetMode.FULLSCREEN) return

        /* Switch to fullscreen mode */
        componentStore.insetsConfigHolder.updateConfig(
            InsetsConfig(bottomSheetMode = BottomSheetMode.FULLSCREEN),
        )

        // Helpers that already exist expand now; helpers created later get the updated config at
        // construction instead.
        releaseSetupHelpers()
    }
}
