/*
 * Binds a typed card to the payer in one of two ways, chosen in onCreate. One is a plain
 * three-field form driven by BindViewModel. The other, used when the host's additional settings
 * turn on the new card input form, is a DivKit fragment that reaches this activity through
 * DivKitBindHost. The base component is read from the intent first, because the view model
 * factory, the DivKit graph and onDestroy all depend on it. On the plain path, a shared text
 * watcher keeps the button enabled only while newCardOrNull accepts the fields, and two LiveData
 * observers drive the views and finish the activity.
 */
package com.yandex.payment.sdk.ui.bind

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
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.yandex.payment.common.bind.BindCommonCallbacksRequire
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.bind.DKBindCallbacks
import com.yandex.payment.common.data.TextRes
import com.yandex.payment.common.interfaces.IPaymentCallbacksHolder
import com.yandex.payment.divkit.createDKFragmentsProvider
import com.yandex.payment.divkit.di.DaggerDivKitComponent
import com.yandex.payment.divkit.di.DivKitComponent
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.ui.BaseViewModel
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.ui.ClosingViewModel
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import com.yandex.payment.sdk.ui.payment.finishWithError
import com.yandex.payment.sdk.ui.payment.finishWithResult
import com.yandex.payment.sdk.ui.payment.newCardOrNull
import com.yandex.xplat.payment.sdk.NewCard

/**
 * The card binding screen: takes a new card and binds it to the payer. The result goes back to
 * the caller: RESULT_OK with the bound card under BOUND_CARD, RESULT_CANCELED when left, and
 * PaymentActivity.RESULT_ERROR with its CODE, MESSAGE and ERROR extras when the backend declines.
 */
class BindCardActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate before either path runs; onDestroy checks isInitialized
     * before touching it.
     */
    private lateinit var baseComponent: BaseComponent

    /**
     * The factory runs on first access, which on the plain path comes after baseComponent is set.
     * The DivKit path never reads this property, since DivKitBindHost has a viewModel of its own,
     * so no BindViewModel is made there.
     */
    private val viewModel by viewModels<BindViewModel> {
        BindViewModelFactory(baseComponent.paymentApi, baseComponent.paymentCallbacksHolder, this, intent.extras)
    }

    /**
     * These are set only on the plain form path; showDivKitBindScreen sets bindButton alone and
     * leaves the other four uninitialized, so they must not be read there.
     */
    private lateinit var cardNumberView: EditText
    private lateinit var expirationDateView: EditText
    private lateinit var cvnView: EditText
    private lateinit var progressView: ProgressBar
    private lateinit var bindButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseComponent = BaseComponentHolder.componentFromIntent(applicationContext, intent)
        // The DivKit path returns here, skipping the layout, the watchers and the observers below.
        if (baseComponent.additionalSettings.useNewCardInputForm) {
            showDivKitBindScreen()
            return
        }

        // The payment layout is reused for binding: the title is switched to the bind title and
        // the amount field is hidden.
        setContentView(R.layout.paymentsdk_activity_payment)
        findViewById<TextView>(R.id.paymentsdk_title).setText(R.string.paymentsdk_bind_card_title)
        findViewById<TextView>(R.id.paymentsdk_amount).isVisible = false
        cardNumberView = findViewById(R.id.paymentsdk_card_number)
        expirationDateView = findViewById(R.id.paymentsdk_expiration_date)
        cvnView = findViewById(R.id.paymentsdk_cvn)
        progressView = findViewById(R.id.paymentsdk_progress)
        bindButton = findViewById(R.id.paymentsdk_pay_button)
        bindButton.setText(R.string.paymentsdk_bind_card_button)

        // Runs after every edit of any of the three fields. For example, a 16-digit number,
        // "12/30" and "123" make a card and enable the button; clearing one digit of the code
        // turns it off again.
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.setButtonEnabled(buildNewCard() != null)
            }
        }
        listOf(cardNumberView, expirationDateView, cvnView).forEach { it.addTextChangedListener(inputWatcher) }
        bindButton.setOnClickListener {
            // The card is rebuilt on click rather than cached; if the fields no longer make a
            // card, the click does nothing.
            buildNewCard()?.let { viewModel.bind(it) }
        }

        // Gone hides the button; every other state shows it, and only Enabled makes it clickable.
        viewModel.buttonState.observe(this) { state ->
            bindButton.isVisible = state !is BindViewModel.ButtonState.Gone
            bindButton.isEnabled = state is BindViewModel.ButtonState.Enabled
        }
        // Progress shows only while Loading. SuccessBind and Error end the activity;
        // finishWithResult returns early once the activity is finishing, so a later emission
        // cannot replace the first result.
        viewModel.screenState.observe(this) { state ->
            progressView.isVisible = state is BindViewModel.ScreenState.Loading
            when (state) {
                is BindViewModel.ScreenState.SuccessBind -> finishWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_BOUND_CARD, state.card as Parcelable)
                )
                is BindViewModel.ScreenState.Error -> finishWithError(state.error)
                else -> Unit
            }
        }
    }

    private fun buildNewCard(): NewCard? = newCardOrNull(cardNumberView, expirationDateView, cvnView, true)

    /**
     * The DivKit card screen (DKBindCardFragment) in place of the plain form, for hosts that ask
     * for the new card input form; its card goes back the same way.
     */
    private fun showDivKitBindScreen() {
        // This layout supplies only the pay button and the fragment container; the plain form's
        // views are never looked up.
        setContentView(R.layout.paymentsdk_activity_divkit)
        bindButton = findViewById(R.id.paymentsdk_pay_button)
        bindButton.setText(R.string.paymentsdk_bind_card_button)
        val divKitComponent = DaggerDivKitComponent.factory().create(
            this, application, baseComponent.merchant, baseComponent.payer, baseComponent.eventReporter,
            baseComponent.libraryBuildConfig, baseComponent.headerProducer, true
        )
        // The cast throws if the fragment does not take bind callbacks. Callbacks are set before
        // the transaction is committed, so the fragment already has its host when it attaches.
        val fragment = createDKFragmentsProvider().openCardScannerFragment(null, null, false, false)
        (fragment as BindCommonCallbacksRequire).setBindCallbacks(DivKitBindHost(divKitComponent))
        supportFragmentManager.beginTransaction().replace(R.id.paymentsdk_fragment_container, fragment).commit()
    }

    /**
     * Adapts this activity to what the DivKit bind fragment asks of its host. Dependencies come
     * from the base component and the DivKit graph, button calls go to bindButton, and the binding
     * outcome finishes the activity the same way as on the plain path.
     */
    private inner class DivKitBindHost(private val divKitComponent: DivKitComponent) : DKBindCallbacks {
        override val viewModel: BaseViewModel = ClosingViewModel(this@BindCardActivity)
        override val styleResId: Int get() = GlobalTheme.getThemeResId(this@BindCardActivity)
        /**
         * Reading this throws IllegalStateException, as does reading paymentSettings.
         */
        override val payment: PaymentApi.Payment get() = error("Binding a card has no payment")
        override val cardValidationConfig: CardValidationConfig get() = baseComponent.additionalSettings.cardValidationConfig
        override val isCardSavingEnabled: Boolean = true
        override val isCardScannerEnabled: Boolean = false
        override val isNewCardAllowed: Boolean = true
        override val bindResIdProvider: BindResIdProvider = object : BindResIdProvider {}
        override val paymentSettings: PaymentSettings get() = error("Binding a card has no payment settings")
        override val paymentCallbacksHolder: IPaymentCallbacksHolder = object : IPaymentCallbacksHolder {
            override fun setPaymentCallbacks(callbacks: PaymentCallbacks) = baseComponent.paymentCallbacksHolder.setCallbacks(callbacks)
        }
        override val paymentApi: PaymentApi get() = baseComponent.paymentApi
        override val eventReporter: ExtendedEventReporter get() = baseComponent.eventReporter

        /**
         * The parent fragment is ignored. The DivKit component is returned whenever it is an
         * instance of the requested class, which is how the fragment finds its dependencies; any
         * other class gives null.
         */
        override fun <T> findFragmentOfClass(parent: Fragment, cls: Class<T>): T? =
            if (cls.isInstance(divKitComponent)) cls.cast(divKitComponent) else null

        /**
         * The message replaces the screen title; the back button text and image are ignored.
         */
        override fun showMessage(text: TextRes, backButtonText: Int?, imageRes: Int?) {
            findViewById<TextView>(R.id.paymentsdk_title).text = when (text) {
                is TextRes.IntRes -> getString(text.resId)
                is TextRes.StringText -> text.text
            }
        }

        override fun dismissKeyboard() {
            currentFocus?.let { getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(it.windowToken, 0) }
        }

        override fun setPaymentButtonText(title: String, subtitle: String?, underSubtitle: String?) {
            bindButton.text = title
        }

        override fun setPaymentButtonState(state: PaymentButtonView.State) {
            bindButton.isEnabled = state is PaymentButtonView.State.Enabled
        }

        override fun setPaymentButtonEnabled(enabled: Boolean) {
            bindButton.isEnabled = enabled
        }

        /**
         * The listener is wrapped, so a null one leaves the button clickable but doing nothing.
         */
        override fun setPaymentButtonClickListener(clickListener: (() -> Unit)?) {
            bindButton.setOnClickListener { clickListener?.invoke() }
        }

        override fun onCardBound(boundCard: BoundCard) =
            finishWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_BOUND_CARD, boundCard as Parcelable))

        override fun onBindError(error: PaymentKitError) = finishWithError(error)

        override fun onPayError(error: PaymentKitError) = finishWithError(error)

        /**
         * The payment progress events are ignored on this screen.
         */
        override fun onPayClicked() = Unit
        override fun onPayProgress(progress: Int) = Unit
        override fun onPayCanceled() = Unit
        override fun onPayLoadingChanged(isLoading: Boolean) = Unit
        override fun onPayMethodsUpdated(tokenId: String, transformedMethods: List<PaymentMethod>) = Unit
        override fun onPayStarted() = Unit
        override fun onPayTokenSelected(tokenId: String?) = Unit
    }

    override fun onDestroy() {
        // Cancels the bind only when the activity is going away for good, not when it is recreated
        // for a configuration change.
        if (isFinishing && ::baseComponent.isInitialized) {
            baseComponent.paymentApi.bindApi.cancel()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_BOUND_CARD = "BOUND_CARD"
    }
}
