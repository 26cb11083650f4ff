package com.yandex.payment.sdk.core.impl

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.payment.sdk.NewCard

/**
 * Payment operations for SDK-internal use. Only checkPaymentStatus is asynchronous and returns an
 * XPromise.
 */
internal interface InternalPaymentApi {
    fun getPaymentToken(): String
    fun isAvailable(): Boolean
    fun reportResult(success: Boolean, method: String, reason: String)
    fun notifyError(exceptionTag: String)
    fun checkPaymentStatus(): XPromise<Unit>
    fun onRedirect(url: String)
    fun isCompleted(): Boolean
    fun getReturnUrl(): String
    fun bindCard(card: NewCard)
    fun saveCard(card: NewCard)
}
