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
import com.yandex.payment.sdk.R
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

    private lateinit var baseComponent: BaseComponent

    private val viewModel by viewModels<BindViewModel> {
        BindViewModelFactory(baseComponent.paymentApi, baseComponent.paymentCallbacksHolder, this, intent.extras)
    }

    private lateinit var cardNumberView: EditText
    private lateinit var expirationDateView: EditText
    private lateinit var cvnView: EditText
    private lateinit var progressView: ProgressBar
    private lateinit var bindButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseComponent = BaseComponentHolder.componentFromIntent(applicationContext, intent)

        setContentView(R.layout.paymentsdk_activity_payment)
        findViewById<TextView>(R.id.paymentsdk_title).setText(R.string.paymentsdk_bind_card_title)
        findViewById<TextView>(R.id.paymentsdk_amount).isVisible = false
        cardNumberView = findViewById(R.id.paymentsdk_card_number)
        expirationDateView = findViewById(R.id.paymentsdk_expiration_date)
        cvnView = findViewById(R.id.paymentsdk_cvn)
        progressView = findViewById(R.id.paymentsdk_progress)
        bindButton = findViewById(R.id.paymentsdk_pay_button)
        bindButton.setText(R.string.paymentsdk_bind_card_button)

        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.setButtonEnabled(buildNewCard() != null)
            }
        }
        listOf(cardNumberView, expirationDateView, cvnView).forEach { it.addTextChangedListener(inputWatcher) }
        bindButton.setOnClickListener {
            buildNewCard()?.let { viewModel.bind(it) }
        }

        viewModel.buttonState.observe(this) { state ->
            bindButton.isVisible = state !is BindViewModel.ButtonState.Gone
            bindButton.isEnabled = state is BindViewModel.ButtonState.Enabled
        }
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

    override fun onDestroy() {
        if (isFinishing && ::baseComponent.isInitialized) {
            baseComponent.paymentApi.bindApi.cancel()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_BOUND_CARD = "BOUND_CARD"
    }
}
