/*
 * Hosts the SBP challenge screen. It reads payer, merchant, environment and settings from the
 * launching intent and builds the shared SDK component from them. That component creates
 * SbpChallengerViewModel and, for hosts with the new card input form, a DivKit challenge fragment.
 * onCreate starts the challenge in the view model and shows one of two fragments. After that the
 * activity mostly reacts to two LiveData streams: one drives the confirm-exit overlay, and the
 * other carries the challenge outcome, which finishes the activity, shows a snackbar that hides
 * itself after five seconds, or swaps in an error fragment.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import androidx.fragment.app.Fragment
import com.yandex.payment.common.challenger.ChallengerCallbacks
import com.yandex.payment.common.challenger.ChallengerCommonCallbacksRequire
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.divkit.createDKFragmentsProvider
import com.yandex.payment.divkit.di.DaggerDivKitComponent
import com.yandex.payment.divkit.di.DivKitComponent
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.ClosingViewModel
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.utils.dpToPx
import com.yandex.payment.sdk.core.utils.orFalse
import com.yandex.payment.sdk.core.utils.toNonNullString
import com.yandex.payment.sdk.databinding.PaymentsdkActivityChallengerBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutConfirmExitBinding
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.WidthOnLargeScreen
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.ui.NavigationResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

public class SbpChallengerActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read through getBinding, which throws if a helper runs before inflation.
     */
    private var binding: PaymentsdkActivityChallengerBinding? = null
    /**
     * Filled only as a side effect of building component, so it stays null until component is
     * first read.
     */
    private var additionalSettings: AdditionalSettings? = null
    /**
     * Auto-hide timer of the error snackbar; at most one runs, since startAutoHideTimer cancels
     * the previous one before creating another.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Built once, on first read, from the MODULE_DATA bundle. The casts to Payer, Merchant,
     * PaymentSdkEnvironment, ConsoleLoggingMode and AdditionalSettings throw if the bundle or any
     * of these entries is missing. A missing logger key is turned into a non-null string instead.
     * All of them are handed to BaseComponentHolder.getOrCreateComponent.
     */
    internal val component: BaseComponent by lazy {
        val moduleData = intent.getBundleExtra("MODULE_DATA")
        val additionalSettings = moduleData?.getParcelable<AdditionalSettings>(
            "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS"
        ).also { this.additionalSettings = it }
        val payer =
            moduleData?.getParcelable<Payer>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA") as Payer
        val merchant =
            moduleData?.getParcelable<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA") as Merchant
        val environment =
            moduleData?.getParcelable<PaymentSdkEnvironment>("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as PaymentSdkEnvironment
        val consoleLoggingMode =
            moduleData?.getParcelable<ConsoleLoggingMode>("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE") as ConsoleLoggingMode
        val loggerKey = moduleData?.getString("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY").toNonNullString()
        BaseComponentHolder.getOrCreateComponent(
            context = this,
            payer = payer,
            merchant = merchant,
            additionalSettings = additionalSettings as AdditionalSettings,
            environment = environment,
            eventListenerKey = loggerKey,
            consoleLoggingMode = consoleLoggingMode
        )
    }

    /**
     * Not synchronized, so it must first be read on the main thread. The factory takes paymentApi
     * and eventReporter from component, which is why creating the view model also fills
     * additionalSettings.
     */
    private val viewModel: SbpChallengerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            SbpChallengerViewModelFactory(
                component.paymentApi,
                component.eventReporter
            )
        )
            .get(SbpChallengerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before inflation so the inflated views use
        // it; it is applied to the application context as well.
        val themeId = GlobalTheme.getThemeResId(this)
        setTheme(themeId)
        applicationContext.setTheme(themeId)
        super.onCreate(savedInstanceState)

        binding = PaymentsdkActivityChallengerBinding.inflate(layoutInflater)
            .also { setContentView(it.rootContainer) }

        val container = binding!!.containerLayout
        // setupExitLayer reads viewModel, which builds the component and so fills
        // additionalSettings, which the width depends on.
        setupExitLayer(binding!!)

        applyLargeScreenWidth(container)

        // Реагируем на системную кнопку "назад" и жест:
        onBackPressedDispatcher.addCallback(this, true) {
            // Back presses never finish the activity here; the view model decides, and its answer
            // arrives through navigationLiveData as an overlay change or an exit.
            handleBackPress()
        }

        val byeDest: SbpChallengeInfo? =
            intent.getParcelableExtra("CHALLENGE_INFO_DATA")

        val sbpToken: PaymentMethod.SbpToken? =
            intent.getParcelableExtra("SBP_TOKEN_DATA")

        // The challenge starts only when both extras are present; otherwise no fragment is added
        // and the container stays empty.
        if (byeDest != null && sbpToken != null) {
            viewModel.startChallenge(byeDest, sbpToken)
            // The DivKit fragment is used only when useNewCardInputForm is exactly true; null
            // settings or false fall back to SbpChallengerFragment.
            val fragment = if (additionalSettings?.useNewCardInputForm == true) {
                divKitChallengerFragment(byeDest, sbpToken)
            } else {
                SbpChallengerFragment.newInstance()
            }
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    fragment
                )
                .commit()
        }
    }

    override fun onDestroy() {
        // Reading component here builds it if it was never built before.
        super.onDestroy()
        // Завершаем работу OpenTelemetry-репортера при уничтожении Activity
        component.openTelemetryReporter.shutdown()
    }

    override fun onStart() {
        super.onStart()
        // With FLAG_SECURE as the mask, this sets the flag when screenshots are disallowed and
        // clears it otherwise, leaving other window flags untouched.
        window.setFlags(
            if (FlagsState.isScreenshotAllowed()) 0 else WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onStop() {
        super.onStop()
        // Clears FLAG_SECURE while the screen is not visible; onStart sets it again when needed.
        window.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun applyLargeScreenWidth(container: ViewGroup) {
        val screenWidth = resources.displayMetrics.widthPixels
        val threshold = resources.getDimensionPixelSize(
            R.dimen.paymentsdk_large_screen_width_threshold
        )
        // Example: on a 1400 px wide display with a 1200 px threshold, COMPACT_WIDTH gives the
        // container BaseActivity's compact width, and FULL_SCREEN_WIDTH or missing settings give
        // MATCH_PARENT. On an 800 px display the width is left as inflated.
        if (screenWidth >= threshold) {
            val width = when (additionalSettings?.widthOnLargeScreen) {
                WidthOnLargeScreen.COMPACT_WIDTH -> BaseActivity.getCompactWidth(resources)
                WidthOnLargeScreen.FULL_SCREEN_WIDTH, null -> ViewGroup.LayoutParams.MATCH_PARENT
            }
            container.layoutParams.width = width
        }
    }

    /**
     * The DivKit challenge (DKChallengerFragment), for hosts that ask for the new card input form;
     * its outcome ends the screen the same way.
     */
    private fun divKitChallengerFragment(challengeInfo: SbpChallengeInfo, sbpToken: PaymentMethod.SbpToken): Fragment {
        // Builds a separate DivKit graph from the SDK component's merchant, payer, event reporter,
        // build config and header producer.
        val divKitComponent = DaggerDivKitComponent.factory().create(
            this, application, component.merchant, component.payer, component.eventReporter,
            component.libraryBuildConfig, component.headerProducer, true
        )
        // The cast throws ClassCastException if the provided fragment does not implement
        // ChallengerCommonCallbacksRequire. Callbacks are attached before the fragment is
        // committed.
        return createDKFragmentsProvider().openSbpChallengeFragment(challengeInfo, sbpToken).also {
            (it as ChallengerCommonCallbacksRequire).setChallengerCallbacks(DivKitChallengerHost(divKitComponent))
        }
    }

    /**
     * Adapts the DivKit fragment's callbacks to this activity. Each terminal event becomes an
     * SbpResult posted to the view model, so both challenge variants end through the same
     * observer.
     */
    private inner class DivKitChallengerHost(private val divKitComponent: DivKitComponent) : ChallengerCallbacks {
        /**
         * Maps each message the DivKit challenge asks for to this SDK's string resources.
         */
        private val resIdProvider = object : ChallengerResIdProvider {
            override fun wrongSmsCodeMessage() = R.string.paymentsdk_challenger_wrong_sms
            override fun wrongAmountMessage() = R.string.paymentsdk_challenger_wrong_amount
            override fun noAttemptsTitle() = R.string.paymentsdk_challenger_no_attempts_error_desc
            override fun noAttemptsSubtitle() = R.string.paymentsdk_challenger_withdraw_error_desc
            override fun resendSmsErrorMessage() = R.string.paymentsdk_challenger_try_again
        }

        override fun getChallengerResIdProvider(): ChallengerResIdProvider = resIdProvider

        /**
         * Returns a new ClosingViewModel on each call, bound to this activity.
         */
        override fun getViewModel(): BaseViewModel = ClosingViewModel(this@SbpChallengerActivity)

        override fun getPaymentApi(): PaymentApi = component.paymentApi

        /**
         * Answers only lookups for a class that the DivKit component is an instance of, handing
         * back that component. Any other class yields null, and parent is not used.
         */
        override fun <T> findFragmentOfClass(parent: Fragment, cls: Class<T>): T? =
            if (cls.isInstance(divKitComponent)) cls.cast(divKitComponent) else null

        /**
         * The text, button and image arguments are ignored. Any message request is treated as
         * running out of attempts, which leads to the error fragment.
         */
        override fun showMessage(text: TextRes, backButtonText: Int?, imageRes: Int?) =
            viewModel.postResult(SbpChallengerViewModel.SbpResult.ErrorNoAttempts)

        /**
         * Progress is not reflected on this screen.
         */
        override fun onChallengeProgress(loadedCount: Int, fullCount: Int) = Unit

        override fun onChallengeFinished() = viewModel.postResult(SbpChallengerViewModel.SbpResult.Success)

        override fun onChallengeError(error: PaymentKitError) =
            viewModel.postResult(SbpChallengerViewModel.SbpResult.Error(error))
    }

    // STUFF for switch between fragments and navigation
    private fun handleBackPress() {
        viewModel.handleBackPressed()
    }

    /**
     * Finishes with result code 1000, unlike Success, which finishes without setting a result.
     */
    private fun finishWithResult() {
        setResult(1000)
        finish()
    }

    /**
     * Throws IllegalStateException when called before onCreate has inflated the binding.
     */
    private fun getBinding() = binding
        ?: throw IllegalStateException("Binding is not initialized")

    private fun getExitTitleRes() =
        if (isPaymentContext()) R.string.paymentsdk_cancel_payment_title else R.string.paymentsdk_exit_title

    private fun setupExitLayer(activityBinding: PaymentsdkActivityChallengerBinding) {
        val exitBinding = activityBinding.confirmExitContainer
        bindExitButtons(exitBinding)
        observeViewModel()
    }

    /**
     * orFalse maps a null intent to false; an absent extra also defaults to false.
     */
    private fun isPaymentContext(): Boolean {
        return intent?.getBooleanExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_CONTEXT", false).orFalse()
    }

    private fun observeViewModel() {
        // ShowExitResult and HideExitResult move the exit overlay and ExitResult ends the screen;
        // other navigation results are ignored.
        viewModel.navigationLiveData.observe(this) { result ->
            when (result) {
                NavigationResult.ShowExitResult -> setExitOverlayVisible(true)
                NavigationResult.HideExitResult -> setExitOverlayVisible(false)
                NavigationResult.ExitResult -> finishWithResult()
                else -> Unit
            }
        }

        // Close and Success both end the screen, and AbstractError shows its message in the
        // auto-hiding snackbar. The two hard errors hide the snackbar and replace the challenge
        // with SbpChallengerErrorFragment.
        viewModel.getResultLiveData().observe(this) { result ->
            when (result) {
                is SbpChallengerViewModel.SbpResult.Close -> finishWithResult()
                is SbpChallengerViewModel.SbpResult.Success -> finish()
                is SbpChallengerViewModel.SbpResult.AbstractError -> showError(result.messageResId)
                is SbpChallengerViewModel.SbpResult.Error,
                is SbpChallengerViewModel.SbpResult.ErrorNoAttempts -> {
                    // Hides any snackbar first so it does not stay over the error fragment.
                    setSnackBarVisible(false)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, SbpChallengerErrorFragment())
                        .commit()
                }
            }
        }
    }

    private fun setExitOverlayVisible(visible: Boolean) {
        // The clone copies the current constraints of rootContainer, so only the exit frame's
        // vertical anchor and the blur view change.
        val constraintSet = ConstraintSet()
        constraintSet.clone(getBinding().rootContainer)

        // When shown, the frame's bottom is pinned to the parent's bottom so it rests on the
        // bottom edge. When hidden, its top is pinned to the parent's bottom, placing it just
        // below the visible area.
        if (visible) {
            constraintSet.setVisibility(R.id.blurView, View.VISIBLE)
            constraintSet.clear(R.id.exitFrame, ConstraintSet.TOP)
            constraintSet.connect(
                R.id.exitFrame, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.setVisibility(R.id.blurView, View.GONE)
            constraintSet.clear(R.id.exitFrame, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.exitFrame, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
        }

        constraintSet.applyTo(getBinding().rootContainer)
        TransitionManager.beginDelayedTransition(getBinding().rootContainer)
    }

    private fun setSnackBarVisible(visible: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(getBinding().containerLayout)

        // When shown, the bar's top sits 16 dp below the container's top. When hidden, its bottom
        // is pinned to the container's top, so it sits just above the visible area.
        if (visible) {
            constraintSet.clear(R.id.snackBarLayout, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.snackBarLayout, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPx()
            )

            // Each time the bar is shown, the five-second countdown starts over.
            startAutoHideTimer()
        } else {
            constraintSet.clear(R.id.snackBarLayout, ConstraintSet.TOP)
            constraintSet.connect(
                R.id.snackBarLayout, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
        }

        constraintSet.applyTo(getBinding().containerLayout)
        TransitionManager.beginDelayedTransition(getBinding().containerLayout)
    }

    private fun bindExitButtons(exitBinding: PaymentsdkLayoutConfirmExitBinding) {
        // The title depends on isPaymentContext. Both buttons only forward to the view model,
        // which answers through navigationLiveData.
        exitBinding.titleConfirmExit.setText(getExitTitleRes())
        exitBinding.hideButton.setOnClickListener { viewModel.hideExit() }
        exitBinding.confirmButton.setOnClickListener { viewModel.confirmExit() }
    }

    /**
     * messageId must be a string resource; the text is set before the bar slides in.
     */
    private fun showError(@StringRes messageId: Int){
        getBinding().snackbarTextView.setText(messageId)
        setSnackBarVisible(true)
    }

    private fun startAutoHideTimer() {
        countDownTimer?.cancel()
        // Runs for 5000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish hides the
        // bar.
        val snackbarDurationMs = 5000L
        val snackbarCountDownInterval = 1000L
        countDownTimer = object : CountDownTimer(snackbarDurationMs, snackbarCountDownInterval){
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                hideSnackBar()
            }
        }

        countDownTimer?.start()
    }

    /**
     * Also callable directly. It hides the bar and cancels and drops any pending timer, so a later
     * onFinish cannot fire.
     */
    fun hideSnackBar(){
        setSnackBarVisible(false)
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    companion object

    class SbpChallengerViewModelFactory(
        private val paymentApi: PaymentApi,
        private val eventReporter: ExtendedEventReporter,
    ) : ViewModelProvider.Factory {

        /**
         * Only SbpChallengerViewModel can be created; any other class throws, so this factory
         * cannot serve other view models.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass != SbpChallengerViewModel::class.java) {
                throw IllegalStateException("Unknown view model")
            }
            // The unchecked cast holds because the requested class was matched just above.
            @Suppress("UNCHECKED_CAST")
            return SbpChallengerViewModel(paymentApi, eventReporter) as T
        }
    }
}
