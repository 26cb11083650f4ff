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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.impl.InternalPayingProcessing
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.toPaymentSettings
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.di.PaymentComponent
import com.yandex.payment.sdk.di.modules.PaymentModule
import com.yandex.payment.sdk.ui.formatSettingsSum
import com.yandex.payment.sdk.ui.payment.bind.BindViewModel
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.NewCard

/**
 * The card payment screen: shows the order's sum from the backend, takes a new card and pays with
 * it. The result goes back to the caller: RESULT_OK when paid, RESULT_CANCELED when left, and
 * RESULT_ERROR with the CODE, MESSAGE and ERROR extras when the backend declines.
 */
class PaymentActivity : AppCompatActivity() {

    private lateinit var baseComponent: BaseComponent
    private lateinit var paymentComponent: PaymentComponent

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

    private var paymentCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseComponent = BaseComponentHolder.componentFromIntent(applicationContext, intent)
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
                viewModel.setButtonEnabled(paymentCreated && buildNewCard() != null)
            }
        }
        listOf(cardNumberView, expirationDateView, cvnView).forEach { it.addTextChangedListener(inputWatcher) }
        payButton.setOnClickListener {
            buildNewCard()?.let { viewModel.bindCard(it, baseComponent.payer.email) }
        }

        viewModel.buttonState.observe(this) { state ->
            payButton.isVisible = state !is BindViewModel.ButtonState.Gone
            payButton.isEnabled = state is BindViewModel.ButtonState.Enabled
        }
        viewModel.screenState.observe(this) { state ->
            progressView.isVisible = state is BindViewModel.ScreenState.Loading
            when (state) {
                is BindViewModel.ScreenState.SuccessPay -> finishWithResult(Activity.RESULT_OK, null)
                is BindViewModel.ScreenState.Error -> finishWithError(state.error)
                else -> Unit
            }
        }

        if (savedInstanceState == null || !paymentCreated) {
            createPayment()
        }
    }

    private fun createPayment() {
        progressView.isVisible = true
        paymentComponent.paymentCoordinator.createPayment(object : Result<PaymentApi.Payment, PaymentKitError> {
            override fun onSuccess(value: PaymentApi.Payment) {
                paymentCreated = true
                progressView.isVisible = false
                (value as InternalPayingProcessing).getRequestSynchronizer().availablePaymentDetails.then({ details ->
                    runOnUiThread { showSum(formatSettingsSum(this@PaymentActivity, details.settings.toPaymentSettings(), baseComponent.eventReporter)) }
                }, { })
                viewModel.setButtonEnabled(buildNewCard() != null)
            }

            override fun onFailure(error: PaymentKitError) {
                finishWithError(error)
            }
        })
    }

    private fun showSum(sum: String) {
        amountView.text = sum
        payButton.text = getString(R.string.paymentsdk_prebuilt_pay_button, sum)
    }

    private fun buildNewCard(): NewCard? = newCardOrNull(cardNumberView, expirationDateView, cvnView, false)

    override fun onDestroy() {
        if (isFinishing && ::paymentComponent.isInitialized) {
            paymentComponent.paymentCoordinator.cancel()
        }
        super.onDestroy()
    }

    companion object {
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
        const val EXTRA_CODE = "CODE"
        const val EXTRA_MESSAGE = "MESSAGE"
        const val EXTRA_ERROR = "ERROR"
        private const val EXTRA_PAYMENT_TOKEN = "com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN"
    }
}

/**
 * The card as typed, or null while a field is incomplete: 12 to 19 digits, MM/YY and a 3 or
 * 4 digit code.
 */
internal fun newCardOrNull(cardNumberView: TextView, expirationDateView: TextView, cvnView: TextView, shouldBeStored: Boolean): NewCard? {
    val number = cardNumberView.text.filter { it.isDigit() }.toString()
    val date = expirationDateView.text.filter { it.isDigit() }.toString()
    val cvn = cvnView.text.toString()
    if (number.length !in 12..19 || date.length != 4 || cvn.length !in 3..4 || !cvn.all { it.isDigit() }) {
        return null
    }
    val month = date.substring(0, 2)
    if (month.toInt() !in 1..12) {
        return null
    }
    return NewCard(number, month, date.substring(2), cvn, shouldBeStored, BankName.UnknownBank)
}

internal fun Activity.finishWithError(error: PaymentKitError) {
    finishWithResult(
        PaymentActivity.RESULT_ERROR,
        Intent()
            .putExtra(PaymentActivity.EXTRA_CODE, error.status ?: error.kind.name)
            .putExtra(PaymentActivity.EXTRA_MESSAGE, error.message)
            .putExtra(PaymentActivity.EXTRA_ERROR, error as Parcelable)
    )
}

internal fun Activity.finishWithResult(resultCode: Int, data: Intent?) {
    if (isFinishing) {
        return
    }
    setResult(resultCode, data)
    finish()
}
