/*
 * Pays an order identified by the payment token extra. onCreate builds the payment component from
 * that token and sets up the plain card form, then createPayment asks the coordinator for the
 * payment; until it succeeds the pay button stays disabled. On success the sum is shown once the
 * payment details arrive, and the selected method extra may open a DivKit SBP or select screen in
 * the container. Those screens reach the activity through HostCallbacks, coordinatorCallbacks,
 * resultCallbacks and payBySbpTokenUseCase, which send their payments to the same coordinator.
 * Every outcome ends in finishWithResult or finishWithError, which set the result only once.
 */
package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.di.ChallengeDeps
import com.yandex.payment.common.di.IPaymentDeps
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.common.result.DKResultCallbacks
import com.yandex.payment.common.result.ResultCommonCallbacksRequire
import com.yandex.payment.common.sbp.SbpCommonCallbacks
import com.yandex.payment.common.sbp.SbpCommonCallbacksRequire
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.common.sbp.SbpScreenObserverFacade
import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.common.select.SelectCommonCallbacks
import com.yandex.payment.common.select.SelectCommonCallbacksRequire
import com.yandex.payment.common.usecase.PayBySbpTokenParams
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.divkit.createDKFragmentsProvider
import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment
import com.yandex.payment.divkit.cvv_confirm.CvvScreenArguments
import com.yandex.payment.divkit.di.DaggerDivKitComponent
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.PersonalInfo
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.impl.InternalPayingProcessing
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.toCardPaymentSystemName
import com.yandex.payment.sdk.core.utils.toPaymentSettings
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.di.PaymentComponent
import com.yandex.payment.sdk.di.modules.PaymentModule
import com.yandex.payment.sdk.model.TextProvider
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.toTextProviderInternal
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.ClosingViewModel
import com.yandex.payment.sdk.ui.common.ResIdProviderImpl
import com.yandex.payment.sdk.ui.formatSettingsSum
import com.yandex.payment.sdk.ui.model.TextProviderInternal
import com.yandex.payment.sdk.ui.payment.bind.BindViewModel
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import com.yandex.payment.sdk.utils.resolveErrorText
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.NewCard

/**
 * The card payment screen: shows the order's sum from the backend, takes a new card and pays with
 * it. The result goes back to the caller: RESULT_OK when paid, RESULT_CANCELED when left, and
 * RESULT_ERROR with the CODE, MESSAGE and ERROR extras when the backend declines, once the failure
 * result screen closes (as AdditionalSettings.resultScreenClosing says). With SBP as the
 * selected method it pays with it straight away: the DivKit SBP screen lists the banks. With the new
 * card input form (AdditionalSettings.useNewCardInputForm) the DivKit select screen lists the
 * payer's methods and pays with the chosen one, a new card being the one typed here.
 */
class PaymentActivity : AppCompatActivity() {

    /**
     * Both are assigned in onCreate, the payment component from the payment token extra; onDestroy
     * checks the payment component with isInitialized before cancelling.
     */
    private lateinit var baseComponent: BaseComponent
    private lateinit var paymentComponent: PaymentComponent

    /**
     * The factory reads paymentComponent, so the view model must not be touched before onCreate
     * assigns it; its first use is in the text watcher and observers set up after that.
     */
    private val viewModel by viewModels<BindViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return BindViewModel(paymentComponent.paymentCoordinator) as T
            }
        }
    }

    private lateinit var amountView: TextView
    private lateinit var cardNumberView: EditText
    private lateinit var expirationDateView: EditText
    private lateinit var cvnView: EditText
    private lateinit var progressView: ProgressBar
    private lateinit var payButton: Button

    /**
     * Becomes true when createPayment succeeds; until then the text watcher keeps the pay button
     * disabled whatever is typed.
     */
    private var paymentCreated = false

    /**
     * Set by createPayment and replaced by HostCallbacks.handlePayment;
     * coordinatorCallbacks.handleResult fails while it is null.
     */
    private var payment: PaymentApi.Payment? = null

    /**
     * A single instance serves every attached SBP and select fragment.
     */
    private val callbacks = HostCallbacks()

    /**
     * Kept by showFailure so the result screen's onClose can finish with the same error.
     */
    private var failure: PaymentKitError? = null

    /**
     * Built on first use, after baseComponent is set, either by a fragment asking for DivKitDeps
     * or by resultCallbacks.
     */
    private val divKitComponent by lazy {
        DaggerDivKitComponent.factory().create(
            this, application, baseComponent.merchant, baseComponent.payer, baseComponent.eventReporter,
            baseComponent.libraryBuildConfig, baseComponent.headerProducer, true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so that fragments the fragment manager restores there
        // also get their callbacks. A fragment that implements several of these interfaces gets
        // each set of callbacks.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? SbpCommonCallbacksRequire)?.setCallbacks(callbacks)
            (fragment as? SelectCommonCallbacksRequire)?.setCallbacks(callbacks)
            (fragment as? ResultCommonCallbacksRequire)?.setResultCallbacks(resultCallbacks)
        }
        super.onCreate(savedInstanceState)
        baseComponent = BaseComponentHolder.componentFromIntent(applicationContext, intent)
        // The token extra is required: a missing one fails this cast and the screen cannot start.
        val paymentToken = intent.getParcelableExtra<Parcelable>(EXTRA_PAYMENT_TOKEN) as PaymentToken
        paymentComponent = baseComponent.createPaymentComponent(PaymentModule(paymentToken, null))

        setContentView(R.layout.paymentsdk_activity_payment)
        amountView = findViewById(R.id.paymentsdk_amount)
        cardNumberView = findViewById(R.id.paymentsdk_card_number)
        expirationDateView = findViewById(R.id.paymentsdk_expiration_date)
        cvnView = findViewById(R.id.paymentsdk_cvn)
        progressView = findViewById(R.id.paymentsdk_progress)
        payButton = findViewById(R.id.paymentsdk_pay_button)

        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // For example, if a valid card is typed before the payment exists, the button
                // stays disabled; createPayment checks it again on success.
                viewModel.setButtonEnabled(paymentCreated && buildNewCard() != null)
            }
        }
        listOf(cardNumberView, expirationDateView, cvnView).forEach { it.addTextChangedListener(inputWatcher) }
        payButton.setOnClickListener {
            // The card is paid through the view model with the payer's email; if the fields no
            // longer make a card, the click does nothing.
            buildNewCard()?.let { viewModel.bindCard(it, baseComponent.payer.email) }
        }

        viewModel.buttonState.observe(this) { state ->
            payButton.isVisible = state !is BindViewModel.ButtonState.Gone
            payButton.isEnabled = state is BindViewModel.ButtonState.Enabled
        }
        // Success finishes at once with RESULT_OK. An error is not finished here but shown on the
        // failure result screen, which finishes when it closes.
        viewModel.screenState.observe(this) { state ->
            progressView.isVisible = state is BindViewModel.ScreenState.Loading
            when (state) {
                is BindViewModel.ScreenState.SuccessPay -> finishWithResult(Activity.RESULT_OK, null)
                is BindViewModel.ScreenState.Error -> showFailure(state.error)
                else -> Unit
            }
        }

        if (savedInstanceState == null || !paymentCreated) {
            createPayment()
        }
    }

    /**
     * Shows progress while the coordinator creates the payment; a failure finishes the screen with
     * the error at once.
     */
    private fun createPayment() {
        progressView.isVisible = true
        paymentComponent.paymentCoordinator.createPayment(object : Result<PaymentApi.Payment, PaymentKitError> {
            override fun onSuccess(value: PaymentApi.Payment) {
                paymentCreated = true
                payment = value
                // Progress ends here. The sum follows later, when the payment's details resolve,
                // and is posted to the UI thread; a failed lookup leaves it unshown. The cast to
                // InternalPayingProcessing throws if the payment is of another type.
                progressView.isVisible = false
                (value as InternalPayingProcessing).getRequestSynchronizer().availablePaymentDetails.then({ details ->
                    runOnUiThread { showSum(formatSettingsSum(this@PaymentActivity, details.settings.toPaymentSettings(), baseComponent.eventReporter)) }
                }, { })
                // The watcher only runs on edits, so a card typed while the payment was being
                // created is checked again now that paymentCreated is true.
                viewModel.setButtonEnabled(buildNewCard() != null)
                val selectedMethod = intent.getParcelableExtra<PaymentMethod>(EXTRA_SELECTED_METHOD)
                val sbpOperation = sbpOperationOf(selectedMethod)
                // An SBP selection takes priority over the new input form; with neither, no
                // fragment opens and the plain form stays in use.
                when {
                    sbpOperation != null -> openSbp(sbpOperation)
                    baseComponent.additionalSettings.useNewCardInputForm -> openSelect(selectedMethod)
                }
            }

            override fun onFailure(error: PaymentKitError) {
                finishWithError(error)
            }
        })
    }

    /**
     * Sbp maps to Pay and NewSbpToken to NewTokenPay; any other method, or null, gives null, and
     * no SBP screen opens.
     */
    private fun sbpOperationOf(method: PaymentMethod?): SbpOperation? = when (method) {
        PaymentMethod.Sbp -> SbpOperation.Pay
        PaymentMethod.NewSbpToken -> SbpOperation.NewTokenPay
        else -> null
    }

    private fun openSbp(operation: SbpOperation) {
        // Opens nothing if the container already holds a fragment, such as one restored after
        // recreation.
        if (supportFragmentManager.findFragmentById(R.id.container_layout) == null) {
            callbacks.showFragment(createDKFragmentsProvider().openSbpFragment(null, operation, false, null))
        }
    }

    private fun openSelect(selectedMethod: PaymentMethod?) {
        if (supportFragmentManager.findFragmentById(R.id.container_layout) == null) {
            callbacks.showFragment(createDKFragmentsProvider().openSelectFragment(selectedMethod))
        }
    }

    /**
     * Pays with a stored card; with forceCvv its CVV is asked first on the CVV screen, which pays
     * with it itself.
     */
    private fun payWithCard(method: PaymentMethod, callback: Result<AdditionalPaymentAction, PaymentKitError>) {
        // With forceCvv on, a stored card goes to the CVV screen instead; every other method, and
        // every card when forceCvv is off, pays directly.
        if (method is PaymentMethod.Card && baseComponent.additionalSettings.forceCvv) {
            callbacks.showFragment(CvvConfirmFragment.createWithArguments(CvvScreenArguments.ForceCvv(method)))
            return
        }
        // The payment's outcome passes through closingCvvScreen and then asPollingResult. A
        // polling result becomes AdditionalPaymentAction.NONE, the CVV screen is popped, and only
        // then does the caller's callback run.
        paymentComponent.paymentCoordinator.payByCard(method, {
            // The billing asks for the card's CVV: the CVV screen takes it and hands it to the payment.
            // It stands over the select screen, which gets the payment's outcome once it closes.
            val card = method as? PaymentMethod.Card
            // Added to the back stack under CVV_SCREEN so closeCvvScreen can pop it by name. The
            // message screen gets the card's payment system name and the last four characters of
            // its account, e.g. "1234"; a non-card method passes nulls.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container_layout,
                    createDKFragmentsProvider().openMessageFragment(0, card?.paymentSystem?.toCardPaymentSystemName(), card?.account?.takeLast(4))
                )
                .addToBackStack(CVV_SCREEN)
                .commit()
        }, null, callback.closingCvvScreen().asPollingResult())
    }

    /**
     * Closes the CVV screen, if one is open, when the payment ends.
     */
    private fun Result<AdditionalPaymentAction, PaymentKitError>.closingCvvScreen(): Result<AdditionalPaymentAction, PaymentKitError> {
        // Each outcome pops the CVV screen before forwarding, so the screen beneath is showing
        // when it receives the result.
        val callback = this
        return object : Result<AdditionalPaymentAction, PaymentKitError> {
            override fun onSuccess(value: AdditionalPaymentAction) {
                closeCvvScreen()
                callback.onSuccess(value)
            }

            override fun onFailure(error: PaymentKitError) {
                closeCvvScreen()
                callback.onFailure(error)
            }
        }
    }

    private fun closeCvvScreen() {
        // Popping after the state is saved would throw, so in that case the pop is skipped and the
        // CVV screen stays.
        if (!supportFragmentManager.isStateSaved) {
            // Inclusive: the CVV entry itself is removed along with anything above it; with no
            // such entry the call does nothing.
            supportFragmentManager.popBackStack(CVV_SCREEN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * The failure result screen: with a close button and closing itself after a delay as the
     * host's result screen closing asks; once it closes the screen finishes with the error.
     */
    private fun showFailure(error: PaymentKitError) {
        // Stored first, since resultCallbacks.onClose reads it when the result screen closes.
        failure = error
        // showButton decides between a close button label and an empty text; delayToAutoHide is
        // passed on as the screen's auto-close delay.
        val closing = baseComponent.additionalSettings.resultScreenClosing
        callbacks.showFragment(
            createDKFragmentsProvider().getFailureResultFragment(
                TextRes.IntRes(TextProviderHolder.textProvider.paymentError),
                TextRes.StringText(resolveErrorText(error, "")),
                if (closing.showButton) TextRes.IntRes(R.string.paymentsdk_close) else TextRes.StringText(""),
                TextRes.StringText(""),
                closing.delayToAutoHide,
                error,
                null
            )
        )
    }

    private fun showSum(sum: String) {
        amountView.text = sum
        // The same sum labels the pay button through a format string.
        payButton.text = getString(R.string.paymentsdk_prebuilt_pay_button, sum)
    }

    /**
     * Passes false as shouldBeStored, where BindCardActivity passes true.
     */
    private fun buildNewCard(): NewCard? = newCardOrNull(cardNumberView, expirationDateView, cvnView, false)

    override fun onDestroy() {
        // The coordinator is cancelled only when the activity is finishing, not on a configuration
        // change, and only once the payment component exists.
        if (isFinishing && ::paymentComponent.isInitialized) {
            paymentComponent.paymentCoordinator.cancel()
        }
        super.onDestroy()
    }

    /**
     * What the SBP, select and CVV screens ask of their host: the payment's API, coordinator and
     * DivKit graph, the typed card, and the outcome, which finishes this screen as a card payment's
     * would.
     */
    private inner class HostCallbacks : SbpCommonCallbacks, SelectCommonCallbacks {
        override fun isSbpAvailable(): Boolean = true

        override fun getPaymentApi(): PaymentApi = baseComponent.paymentApi

        override fun getResIdProvider(): ResIdProvider = ResIdProviderImpl()

        /**
         * Progress visibility stands for a payment in progress.
         */
        override fun getIsPaymentInProgress(): Boolean = progressView.isVisible

        override fun showError(error: PaymentKitError) = finishWithError(error)

        /**
         * Only the visibility is applied; the title is ignored.
         */
        override fun setButtonTitle(show: Boolean, title: TextRes) {
            payButton.isVisible = show
        }

        override fun hideLoading() {
            progressView.isVisible = false
        }

        /**
         * Throws IllegalStateException when called.
         */
        override fun getSbpViewModel(): BaseViewModel = error("The payment screen has no SBP view model of its own")

        /**
         * A bound SBP token ends the screen with RESULT_OK and no data.
         */
        override fun bindSbpToken(queryParametersCount: Int, tokenBinding: BoundSbpToken) = finishWithResult(Activity.RESULT_OK, null)

        override fun closeScreen() = finishWithResult(Activity.RESULT_CANCELED, null)

        /**
         * Replaces the container without a back stack entry, so each screen replaces the previous
         * one and back does not return to it.
         */
        override fun showFragment(fragment: Fragment) {
            supportFragmentManager.beginTransaction().replace(R.id.container_layout, fragment).commit()
        }

        /**
         * Matches the exact class: the DivKit graph serves DivKitDeps, the payment component
         * serves both IPaymentDeps and ChallengeDeps, and anything else gets null.
         */
        override fun findFragmentOfType(currentFragment: Fragment, cls: Class<*>): Any? = when (cls) {
            DivKitDeps::class.java -> divKitComponent
            IPaymentDeps::class.java, ChallengeDeps::class.java -> paymentComponent
            else -> null
        }

        override fun getPayCoordinator(): SbpPayCoordinator = paymentComponent.paymentCoordinator

        /**
         * A default text provider is built anew on each call.
         */
        override fun getTextProvider(): TextProviderInternal = TextProvider.Builder().build().toTextProviderInternal()

        override fun getScreenObserver(): SbpScreenObserverFacade? = null

        override fun handleIntent(intent: Intent?): Boolean = false

        override fun setPaymentButtonText(title: String, subtitle: String?, underSubtitle: String?) {
            payButton.text = title
        }

        override fun setPaymentButtonState(state: PaymentButtonView.State) = Unit

        override fun setPaymentButtonEnabled(enabled: Boolean) {
            payButton.isEnabled = enabled
        }

        override fun setPaymentButtonClickListener(clickListener: (() -> Unit)?) {
            // A null listener clears the click listener; otherwise the function is wrapped so it
            // ignores the clicked view.
            payButton.setOnClickListener(clickListener?.let { listener -> { listener() } })
        }

        override fun onPayClicked() = Unit

        override fun onPayProgress(progress: Int) {
            // Only a progress of exactly 100 counts as paid; 99, for example, does nothing.
            if (progress == 100) finishWithResult(Activity.RESULT_OK, null)
        }

        override fun onPayCanceled() = finishWithResult(Activity.RESULT_CANCELED, null)

        override fun onPayLoadingChanged(isLoading: Boolean) {
            progressView.isVisible = isLoading
        }

        override fun onPayMethodsUpdated(tokenId: String, transformedMethods: List<PaymentMethod>) = Unit

        override fun onPayError(error: PaymentKitError) = finishWithError(error)

        override fun onPayStarted() = Unit

        override fun onPayTokenSelected(tokenId: String?) = Unit

        /**
         * Opens the select screen only when the container is empty, as openSelect checks.
         */
        override fun showSelectScreen() = openSelect(intent.getParcelableExtra(EXTRA_SELECTED_METHOD))

        override fun getPayment(): PaymentApi.Payment? = payment

        override fun getNewCard(): NewCard? = buildNewCard()

        override fun setProgressVisible(visible: Boolean) {
            progressView.isVisible = visible
        }

        override fun getCoordinatorCallbacks(): PaymentCoordinatorCallbacks = coordinatorCallbacks

        override fun setSelectedMethod(selectedMethodIndex: Int, rowIndex: Int?) = Unit

        /**
         * Only the email is filled in, and a missing email becomes an empty string.
         */
        override fun getPersonalInfo(): PersonalInfo = PersonalInfo("", "", baseComponent.payer.email.orEmpty(), "")

        override fun setPersonalInfo(info: PersonalInfo?) = Unit

        override fun getPayByCardCoordinator(): PayByCardCoordinator = paymentComponent.paymentCoordinator

        override fun confirmSbpChallenge(challengeInfo: SbpChallengeInfo, sbpToken: PaymentMethod.SbpToken) = Unit

        override fun openBindScreen(method: Fragment?, card: Boolean) = Unit

        override fun openWebView(
            fragment: Fragment,
            flag: Boolean,
            url: String?,
            redirectUrl: String?,
            method: String?,
            contentType: String?,
            body: ByteArray?,
            callback: (Any?) -> Unit
        ) = Unit

        /**
         * A new ClosingViewModel is made on every call.
         */
        override fun getViewModel(): BaseViewModel = ClosingViewModel(this@PaymentActivity)

        override fun getBuildConfig(): LibraryBuildConfig = baseComponent.libraryBuildConfig

        override fun handlePayment(payment: PaymentApi.Payment) {
            this@PaymentActivity.payment = payment
        }

        override fun startSbpOperation(
            methodId: String?,
            sbpOperation: SbpOperation,
            isBackButtonEnabled: Boolean,
            selectedBankScheme: String?
        ) {
            // The SBP screen pays through the bank chosen there; the select screen's pay button goes.
            payButton.isVisible = false
            showFragment(createDKFragmentsProvider().openSbpFragment(methodId, sbpOperation, false, selectedBankScheme))
        }

        override fun getSbpEnabled(): Boolean = true

        override fun getAutoPayEnabled(): Boolean = false

        override fun getPayBySbpTokenUseCase(): PayBySbpTokenUseCase = payBySbpTokenUseCase

        override fun resetState() = Unit

        override fun showSnackBar(message: String?, action: String?) = Unit

        override fun clearErrors() = Unit

        override fun isBindingAllowed(): Boolean = true

        /**
         * The select screen asks for the CVV exactly when forceCvv is on, matching payWithCard.
         */
        override fun isCvvRequired(): Boolean = baseComponent.additionalSettings.forceCvv

        override fun isEmailRequired(): Boolean = false

        override fun getBindResIdProvider(): BindResIdProvider = object : BindResIdProvider {}

        override fun getBackEnabled(): Boolean = false

        override fun clearUserInput() {
            // Clearing fires the text watchers, which then disable the pay button.
            listOf(cardNumberView, expirationDateView, cvnView).forEach { it.text.clear() }
        }

        override fun isPayButtonEnabled(): Boolean = payButton.isEnabled

        override fun selectBankScheme(bankScheme: String) = Unit
    }

    /**
     * What the failure result screen asks of its host: the DivKit graph, its view model, and
     * closing, which hands the error on.
     */
    private val resultCallbacks = object : DKResultCallbacks {
        // A getter, so each read makes a new ClosingViewModel.
        override val baseViewModel: BaseViewModel get() = ClosingViewModel(this@PaymentActivity)

        // Fetched once from the DivKit graph's factory, on first read.
        override val viewModel: ViewModel by lazy { divKitComponent.getResultViewModelFactory().get() }

        override fun onClose() {
            // Does nothing if no failure was recorded.
            failure?.let { finishWithError(it) }
        }

        // The DivKit component is returned whatever the requested class.
        override fun provideViewModel(fragment: Fragment, clazz: Class<out Any?>): Any = divKitComponent
    }

    /**
     * The select screen's payments, made through this screen's payment coordinator: the created
     * payment, a new card, a stored card or Yandex Bank, Google Pay by its token.
     */
    private val coordinatorCallbacks = object : PaymentCoordinatorCallbacks {
        override fun handleResult(result: Result<PaymentApi.Payment, PaymentKitError>) {
            // Passes the stored payment on, or fails with an internal SDK error while
            // createPayment has not yet produced one.
            payment?.let(result::onSuccess) ?: result.onFailure(PaymentKitError.internalSdkError("The payment is not created"))
        }

        override fun addNewCard(newCard: NewCard, callbackQueue: String?, callback: Result<AdditionalPaymentAction, PaymentKitError>) {
            // The callback queue is ignored; the payment's polling result arrives as
            // AdditionalPaymentAction.NONE.
            paymentComponent.paymentCoordinator.payWithNewCard(newCard, null, callback.asPollingResult())
        }

        // Confirming and paying with a method both go through payWithCard; the listener and the
        // queue are ignored.
        override fun confirmPayment(method: PaymentMethod, callbackQueue: String?, callback: Result<AdditionalPaymentAction, PaymentKitError>) =
            payWithCard(method, callback)

        override fun payWithMethod(
            method: PaymentMethod,
            listener: (Any?) -> Unit,
            callbackQueue: String?,
            callback: Result<AdditionalPaymentAction, PaymentKitError>
        ) = payWithCard(method, callback)

        override fun handleToken(threeDsToken: String?, result: Result<AdditionalPaymentAction, PaymentKitError>) {
            // The token goes to the coordinator's Google Pay payment, whose polling result becomes
            // AdditionalPaymentAction.NONE.
            paymentComponent.paymentCoordinator.payWithGooglePay(threeDsToken, result.asPollingResult())
        }
    }

    /**
     * Pays with a stored SBP token (its id the selected method) and tells the outcome by the
     * payment's next step.
     */
    private val payBySbpTokenUseCase = object : PayBySbpTokenUseCase {
        override fun execute(params: PayBySbpTokenParams) {
            // Each next step of the payment is mapped onto the params' callbacks: NONE passes the
            // polling result's name, SHOW_CHALLENGE passes null, and any other action is dropped.
            paymentComponent.paymentCoordinator.bindSbpToken(params.selectedMethod, null, null, object : Result<AdditionalPaymentAction, PaymentKitError> {
                override fun onSuccess(value: AdditionalPaymentAction) = when (value) {
                    is AdditionalPaymentAction.NONE -> params.onActionNone(value.pollingResult.name)
                    is AdditionalPaymentAction.SHOW_3DS_TRUSTED_URLS -> params.onActionShow3ds(value.url)
                    AdditionalPaymentAction.HIDE_3DS -> params.onActionHide3ds()
                    is AdditionalPaymentAction.SHOW_CHALLENGE -> params.onActionShowChallenge(null)
                    else -> Unit
                }

                // Only the error's message reaches the params.
                override fun onFailure(error: PaymentKitError) = params.onFailure(error.message)
            })
        }
    }

    companion object {
        /**
         * RESULT_FIRST_USER is the first code free for app use, so it cannot clash with RESULT_OK
         * or RESULT_CANCELED.
         */
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
        const val EXTRA_CODE = "CODE"
        const val EXTRA_MESSAGE = "MESSAGE"
        const val EXTRA_ERROR = "ERROR"
        private const val EXTRA_PAYMENT_TOKEN = "com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN"
        private const val EXTRA_SELECTED_METHOD = "com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD"
        /**
         * Back stack name of the CVV screen, used by payWithCard and closeCvvScreen.
         */
        private const val CVV_SCREEN = "CVV_SCREEN"
    }
}

/**
 * The card as typed, or null while a field is incomplete: 12 to 19 digits, MM/YY and a 3 or
 * 4 digit code.
 */
internal fun newCardOrNull(cardNumberView: TextView, expirationDateView: TextView, cvnView: TextView, shouldBeStored: Boolean): NewCard? {
    // Spaces and slashes are dropped before the checks: "4111 1111 1111 1111" gives 16 digits and
    // "12/30" gives "1230". The code is not filtered, so any non-digit in it rejects the card.
    val number = cardNumberView.text.filter { it.isDigit() }.toString()
    val date = expirationDateView.text.filter { it.isDigit() }.toString()
    val cvn = cvnView.text.toString()
    if (number.length !in 12..19 || date.length != 4 || cvn.length !in 3..4 || !cvn.all { it.isDigit() }) {
        return null
    }
    val month = date.substring(0, 2)
    // The first two date digits must be a month: "1330" and "0030" are rejected.
    if (month.toInt() !in 1..12) {
        return null
    }
    // The last two date digits become the year, e.g. "30" from "1230".
    return NewCard(number, month, date.substring(2), cvn, shouldBeStored, BankName.UnknownBank)
}

/**
 * Hands a payment's polling result on as the select screen's next step: nothing more to do.
 */
private fun Result<AdditionalPaymentAction, PaymentKitError>.asPollingResult(): Result<PaymentPollingResult, PaymentKitError> {
    val callback = this
    // Every polling result is wrapped as AdditionalPaymentAction.NONE; failures pass through
    // unchanged.
    return object : Result<PaymentPollingResult, PaymentKitError> {
        override fun onSuccess(value: PaymentPollingResult) = callback.onSuccess(AdditionalPaymentAction.NONE(value))

        override fun onFailure(error: PaymentKitError) = callback.onFailure(error)
    }
}

internal fun Activity.finishWithError(error: PaymentKitError) {
    // The code is the backend status, or the error kind's name when there is no status; the whole
    // error is also put in as a parcelable.
    finishWithResult(
        PaymentActivity.RESULT_ERROR,
        Intent()
            .putExtra(PaymentActivity.EXTRA_CODE, error.status ?: error.kind.name)
            .putExtra(PaymentActivity.EXTRA_MESSAGE, error.message)
            .putExtra(PaymentActivity.EXTRA_ERROR, error as Parcelable)
    )
}

internal fun Activity.finishWithResult(resultCode: Int, data: Intent?) {
    // Once the activity is finishing, later results are ignored, so the first outcome sticks.
    if (isFinishing) {
        return
    }
    setResult(resultCode, data)
    finish()
}
