package com.yandex.payment.sdk.core

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.GooglePayToken
import com.yandex.payment.sdk.core.data.OrderDetails
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.data.SbpProcessingData
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.xplat.payment.sdk.SbpCallback

/**
 * The payment SDK's core for one merchant and payer: payments for a payment token, card and SBP
 * binding, and Google Pay. Every completion is called on the main thread.
 */
interface PaymentApi {
    val bindApi: BindApi
    val googlePayApi: GooglePayApi

    /**
     * Starts the payment for the token; completion gets the payment once the backend knows it.
     */
    fun createPayment(
        paymentToken: PaymentToken,
        orderInfo: OrderInfo?,
        completion: Result<Payment, PaymentKitError>
    )

    /**
     * The payer's payment methods as the backend lists them now, new card last; blocks until the
     * backend answers, so call it off the main thread.
     */
    fun paymentMethods(): com.yandex.payment.sdk.core.data.Result<List<PaymentMethod>>

    /**
     * One started payment: paid with a method the backend offered, or cancelled.
     */
    interface Payment {
        /**
         * Gets the SBP link of an SBP payment; set before pay() with an SBP method.
         */
        var sbpCallback: SbpCallback?

        /**
         * methodId names the stored card or SBP token, or the Google Pay token; null for a new card.
         */
        fun pay(
            method: PaymentMethod,
            methodId: String?,
            completion: Result<PaymentPollingResult, PaymentKitError>
        )

        fun cancel()
    }

    interface BindApi {
        fun startBinding(completion: Result<BoundCard, PaymentKitError>)
        fun bindSavedCard(cardId: CardId, completion: Result<BoundCard, PaymentKitError>)
        fun deleteCard(cardId: CardId, completion: Result<Unit, PaymentKitError>)
        fun bindSbpToken(
            redirectUrl: String,
            sbpHandler: (SbpProcessingData) -> Unit,
            completion: Result<BoundSbpToken, PaymentKitError>,
        )
        fun checkSbpBinding(tokenId: String, completion: Result<Unit, PaymentKitError>)
        fun verifySbpTokenGuess(
            tokenId: String,
            verificationId: String,
            guess: String,
            method: SbpChallengeInfo.SbpChallengeMethod,
            completion: Result<SbpChallengeResultInfo, PaymentKitError>,
        )
        fun completeSbpBinding(tokenId: String, verificationId: String, completion: Result<Long, PaymentKitError>)
        fun cancel()
    }

    interface GooglePayApi {
        fun pay(orderDetails: OrderDetails, completion: Result<GooglePayToken, PaymentKitError>)
    }
}
