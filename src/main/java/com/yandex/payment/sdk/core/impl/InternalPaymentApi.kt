package com.yandex.payment.sdk.core.impl

import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.payment.sdk.NewCard

/**
 * Payment operations for SDK-internal use. Only checkPaymentStatus (an XPromise) and
 * getBankAppInfoList (a completion) are asynchronous.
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

    /**
     * The CVV of the stored card the current payment pays with, once the billing asks for it.
     */
    fun provideCvn(cvn: String)

    /**
     * The banks that take SBP tokens, with their app schemes and logos, as the SBP directory lists
     * them.
     */
    fun getBankAppInfoList(completion: Result<List<BankAppInfo.ServerInfo>, PaymentKitError>)
}
