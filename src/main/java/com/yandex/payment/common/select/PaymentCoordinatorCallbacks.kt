/*
 * Declares what a payment coordinator reports to its host: the final payment result, and a Result
 * holding an additional action or an error for adding a card, confirming or paying with a method,
 * and handling a 3DS token. The three methods in between also take an optional callback queue
 * name.
 */
package com.yandex.payment.common.select

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.payment.sdk.NewCard

/** Callbacks for the payment coordinator. */
internal interface PaymentCoordinatorCallbacks {

    fun handleResult(result: Result<PaymentApi.Payment, PaymentKitError>)

    fun addNewCard(newCard: NewCard, callbackQueue: String?, callback: Result<AdditionalPaymentAction, PaymentKitError>)

    fun confirmPayment(method: PaymentMethod, callbackQueue: String?, callback: Result<AdditionalPaymentAction, PaymentKitError>)

    /**
     * Unlike the other methods, this one also takes a listener that is fed an untyped value.
     */
    fun payWithMethod(
        method: PaymentMethod,
        listener: (Any?) -> Unit,
        callbackQueue: String?,
        callback: Result<AdditionalPaymentAction, PaymentKitError>
    )

    fun handleToken(threeDsToken: String?, result: Result<AdditionalPaymentAction, PaymentKitError>)
}
