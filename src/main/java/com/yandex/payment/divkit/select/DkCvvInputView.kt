/*
 * Helpers for CVV input views: one casts the public payment API to its internal type, another
 * focuses a view and then asks for the soft keyboard.
 */
package com.yandex.payment.divkit.select

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.impl.InternalPaymentApi

/**
 * Throws a RuntimeException when the given PaymentApi is not an InternalPaymentApi, instead of
 * returning null.
 */
internal fun PaymentApi.toInternalPaymentApi(): InternalPaymentApi =
    this as? InternalPaymentApi ?: throw RuntimeException("Incorrect PaymentApi provided")

internal fun focusAndShowKeyboard(view: View) {
    view.apply {
        requestFocus()
        // Posting delays the keyboard request until the UI thread has finished its current work,
        // which includes the focus request above.
        post { showKeyboard(view) }
    }
}

private fun showKeyboard(view: View) {
    val mgr = view.context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager
    mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
