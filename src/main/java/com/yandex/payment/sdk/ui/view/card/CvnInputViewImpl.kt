/*
 * Implements the public CvnInputView on top of an inflated text field and its layout. The focus
 * and clear calls act on that field directly. reset also removes any error the layout shows, and
 * setPaymentApi only stores the api it is given.
 */
package com.yandex.payment.sdk.ui.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.ui.CvnInputView
import com.yandex.payment.sdk.ui.databinding.PaymentsdkCvnInputViewImplBinding

internal class CvnInputViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CvnInputView(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkCvnInputViewImplBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setPaymentApi().
     */
    private var paymentApi: PaymentApi? = null

    override fun requestCvnFocus() {
        binding.field.requestFocus()
    }

    override fun clearCvn() {
        binding.field.text?.clear()
    }

    override fun reset() {
        clearCvn()
        binding.layout.error = null
    }

    override fun setPaymentApi(api: PaymentApi) {
        paymentApi = api
    }
}
