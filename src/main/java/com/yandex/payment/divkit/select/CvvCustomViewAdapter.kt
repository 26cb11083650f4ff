/*
 * Supports one DivKit custom type, "cvv_input", and builds a numeric password EditText for it,
 * wrapped in CvvInput. Each new input goes first to the CVV observer as a DkCvvInput, then its
 * view goes to the general view observer, and only then is the view returned to DivKit. The screen
 * then drives it through DkCvvInput: the card's payment system sets the length, the ready listener
 * hears whether all digits are typed, and setPaymentApi passes on the digits.
 */
package com.yandex.payment.divkit.select

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.yandex.div.core.DivCustomContainerViewAdapter
import com.yandex.div.core.view2.Div2View
import com.yandex.payment.divkit.di.ViewReadyObserver
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import org.json.JSONObject

/**
 * Makes the CVV input of the "cvv_input" custom div and hands it to the screens: to the CVV
 * observer as a DkCvvInput, and to the view observer as a view.
 */
internal class CvvCustomViewAdapter(
    private val cvnViewReadyObserver: CvnViewReadyObserver,
    private val viewReadyObserver: ViewReadyObserver,
    private val eventReporter: ExtendedEventReporter,
) : DivCustomContainerViewAdapter {

    override fun isCustomTypeSupported(type: String): Boolean = type == CVV_INPUT

    override fun createView(customType: String, customProps: JSONObject?, divView: Div2View): View? {
        // Any other custom type returns null and makes no input.
        if (!isCustomTypeSupported(customType)) return null
        val input = CvvInput(EditText(divView.context))
        // Both observers get the input before DivKit adds the view to the card.
        cvnViewReadyObserver.onCvnViewReady(input)
        viewReadyObserver.onViewReady(input.view)
        return input.view
    }

    /**
     * Three digits, four for American Express; ready when all are typed.
     */
    private class CvvInput(val view: EditText) : DkCvvInput {
        private var onReady: (Boolean) -> Unit = {}

        /**
         * Three until setCardPaymentSystem is called.
         */
        private var length = 3

        init {
            // The number class with the password variation gives a digit keyboard and masks what
            // is typed.
            view.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            view.filters = arrayOf(InputFilter.LengthFilter(length))
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // Runs on every edit: with a length of 3, "12" reports false and "123" reports
                // true.
                override fun afterTextChanged(s: Editable?) {
                    onReady(s?.length == length)
                }
            })
        }

        override fun setCardPaymentSystem(cardPaymentSystem: CardPaymentSystem) {
            length = if (cardPaymentSystem == CardPaymentSystem.AmericanExpress) 4 else 3
            // The old filter is replaced by one with the new length.
            view.filters = arrayOf(InputFilter.LengthFilter(length))
        }

        override fun setOnReadyListener(listener: (Boolean) -> Unit) {
            onReady = listener
        }

        override fun hide() {
            view.visibility = View.GONE
        }

        override fun hideError() {
            view.error = null
        }

        override fun clear() {
            // Clearing fires the watcher with an empty text, so the ready listener hears false.
            view.text = null
        }

        /**
         * Brings a hidden input back empty, without an error and visible.
         */
        override fun reset() {
            clear()
            hideError()
            view.visibility = View.VISIBLE
        }

        override fun requestFocus() {
            view.requestFocus()
        }

        override fun setEnabled(isEnabled: Boolean) {
            view.isEnabled = isEnabled
        }

        /**
         * Hands the CVV as typed to the payment that asked for it.
         */
        override fun setPaymentApi(paymentApi: PaymentApi) {
            // Reads the text at the moment of the call, so it must come after the CVV is typed.
            paymentApi.toInternalPaymentApi().provideCvn(view.text.toString())
        }
    }

    private companion object {
        const val CVV_INPUT = "cvv_input"
    }
}
